/*
 * Turns a schedule-result broadcast into a listener call: onReceive reads the response, result
 * code and fragment id from the intent extras and passes them to the ReceiverListener given at
 * construction, via onSuccess or onFailure depending on the code.
 */
package pl.lorronia.recivier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.util.DataConstants;

public class ScheduleReceiver extends BroadcastReceiver {

    ReceiverListener receiverListener;

    public ScheduleReceiver(ReceiverListener receiverListener) {
        this.receiverListener = receiverListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String response = intent.getStringExtra(DataConstants.RESPONSE);
        int codeValue = intent.getIntExtra(DataConstants.CODE_VALUE, -1);
        int fragmentId = intent.getIntExtra(DataConstants.FRAGMENT_TAG, -1);
        // Any code other than SUCCESS, including the -1 default for a missing extra, goes to
        // onFailure.
        if (codeValue == DataConstants.SUCCESS) {
            receiverListener.onSuccess(codeValue, response, fragmentId);
        } else {
            receiverListener.onFailure(codeValue, response, fragmentId);
        }
    }
}
