/*
 * Mutable holder whose int field can be set through a shared reference.
 */
package pl.lorronia.util;

public class IntWrapper {
	
	public int val;

}
