/*
 * BaseException subtype raised for parse failures, carrying the same code and text.
 */
package pl.lorronia.exception;

public class ErrorParseException extends BaseException {

    public ErrorParseException(int codeVal, String responseVal) {
        super(codeVal, responseVal);
    }
}
