/*
 * Fetches the schedule feed on the IntentService worker thread and broadcasts its body and status
 * code under the schedule action, using the same two extras as the other fetch services.
 */
package pl.lorronia.threading.intentService;

import android.app.IntentService;
import android.content.Intent;

import pl.lorronia.exception.BaseException;
import pl.lorronia.net.APIClient;
import pl.lorronia.util.DataConstants;

public class ScheduleIntent extends IntentService {
	
	private String response = null;
	private int codeVal;

	public ScheduleIntent() {
		super("ScheduleIntent");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	
		try {
			response = APIClient.getInstance().getSyncRequest(DataConstants.SCHEDULE_JSON);
			codeVal = DataConstants.SUCCESS;
		} catch (BaseException e) {
			// A failed request still broadcasts, carrying the exception's body and code, so a
			// BaseException still ends in a reply.
			response = e.responseValue;
			codeVal = e.codeValue;
		}	
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(DataConstants.SCHEDULE_FILTER);
		broadcastIntent.putExtra(DataConstants.RESPONSE, response);
		broadcastIntent.putExtra(DataConstants.CODE_VALUE, codeVal);
		sendBroadcast(broadcastIntent);	
	}

}
