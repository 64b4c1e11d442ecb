/*
 * Callbacks for a broadcast result, given its code, response text and position.
 */
package pl.lorronia.recivier.receiverListener;

public interface ReceiverListenerHandler {

    void onSuccess(int codeVal, String response, int position);

    void onFailure(int codeVal, String response, int position);

}
