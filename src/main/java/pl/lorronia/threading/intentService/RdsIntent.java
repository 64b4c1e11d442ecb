/*
 * Fetches the address the caller passes under the RDS_LINK extra and broadcasts the response with
 * a status code under the RDS action.
 */
package pl.lorronia.threading.intentService;

import android.app.IntentService;
import android.content.Intent;

import pl.lorronia.exception.BaseException;
import pl.lorronia.net.APIClient;
import pl.lorronia.util.DataConstants;

public class RdsIntent extends IntentService {
	
	private String response = null;
	private int codeVal;

	public RdsIntent() {
		super("RdsIntent");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		// The URL is not fixed here, so each caller chooses what is fetched.
		String rdsLink = intent.getStringExtra(DataConstants.RDS_LINK);
		
		try {
			response = APIClient.getInstance().getSyncRequest(rdsLink);
			codeVal = DataConstants.SUCCESS;
		} catch (BaseException e) {
			// On failure, the exception's body and code replace the success values.
			response = e.responseValue;
			codeVal = e.codeValue;
		}	
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(DataConstants.RDS_FILTER);
		broadcastIntent.putExtra(DataConstants.RESPONSE, response);
		broadcastIntent.putExtra(DataConstants.CODE_VALUE, codeVal);
		sendBroadcast(broadcastIntent);	
	}

}
