/*
 * Relays receiver results to a ReceiverListenerHandler by posting each callback through a
 * PostExecutionThread. The handler therefore runs wherever that thread executes posted work, not
 * inside the broadcast receiver's onReceive.
 */
package pl.lorronia.recivier.receiverListener;

import pl.lorronia.util.PostExecutionThread;

public class ReceiverListener {

    public PostExecutionThread thread;
    public ReceiverListenerHandler handler;

    public ReceiverListener(PostExecutionThread thread, ReceiverListenerHandler handler) {
        this.thread = thread;
        this.handler = handler;
    }

    public void onSuccess(final int codeVal, final String response, final int position) {
        // The arguments are final so the posted Runnable can capture them; the handler field
        // itself is read only when the Runnable runs.
        thread.post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(codeVal, response, position);
            }
        });
    }

    public void onFailure(final int codeVal, final String response, final int position) {
        thread.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(codeVal, response, position);
            }
        });
    }
}
