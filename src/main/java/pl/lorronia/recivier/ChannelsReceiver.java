/*
 * Turns a channels-result broadcast into a listener call: onReceive reads the response text,
 * result code and fragment id from the intent extras and passes all three to the ReceiverListener
 * given at construction, choosing onSuccess or onFailure by the code.
 */
package pl.lorronia.recivier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.util.DataConstants;

public class ChannelsReceiver extends BroadcastReceiver {

    ReceiverListener receiverListener;

    public ChannelsReceiver(ReceiverListener receiverListener) {
        this.receiverListener = receiverListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String response = intent.getStringExtra(DataConstants.RESPONSE);
        int codeValue = intent.getIntExtra(DataConstants.CODE_VALUE, -1);
        int fragmentId = intent.getIntExtra(DataConstants.FRAGMENT_TAG, -1);
        // Only an exact match with SUCCESS counts as success; every other code, including a
        // missing one, goes to onFailure.
        if (codeValue == DataConstants.SUCCESS) {
            receiverListener.onSuccess(codeValue, response, fragmentId);
        } else {
            receiverListener.onFailure(codeValue, response, fragmentId);
        }
    }
}
