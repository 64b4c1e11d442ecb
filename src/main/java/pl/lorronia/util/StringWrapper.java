/*
 * Mutable holder whose String field can be set through a shared reference.
 */
package pl.lorronia.util;

public class StringWrapper {
	
	public String string;

}
