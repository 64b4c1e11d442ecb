/*
 * Unchecked exception carrying a numeric code and a response text in public, mutable fields.
 */
package pl.lorronia.exception;

public class BaseException extends RuntimeException {

    public int codeValue;
    public String responseValue;

    public BaseException(int codeVal, String responseVal) {
        this.codeValue = codeVal;
        this.responseValue = responseVal;
    }
}
