/*
 * Delivers a news-result broadcast to a ReceiverListener: the response text and result code come
 * from the intent extras, and the outcome is routed to onSuccess or onFailure along with this
 * receiver's position.
 */
package pl.lorronia.recivier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.util.DataConstants;

public class NewsReceiver extends BroadcastReceiver {

    /**
     * Set at construction rather than read from the intent, so each instance always reports the
     * position it was created for.
     */
    int fragmentId;
    ReceiverListener receiverListener;

    public NewsReceiver(ReceiverListener receiverListener, int fragmentId) {
        this.receiverListener = receiverListener;
        this.fragmentId = fragmentId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String response = intent.getStringExtra(DataConstants.RESPONSE);
        int codeValue = intent.getIntExtra(DataConstants.CODE_VALUE, -1);
        if (codeValue == DataConstants.SUCCESS) {
            receiverListener.onSuccess(codeValue, response, fragmentId);
        } else {
            receiverListener.onFailure(codeValue, response, fragmentId);
        }
    }
}
