/*
 * Fetches the channel list on the IntentService worker thread, saves it to the database through
 * RadioStationRepository, and broadcasts a response string and status code under the channels
 * action. Fetch and parse failures both report an exception's responseValue and codeValue in the
 * same two extras.
 */
package pl.lorronia.threading.intentService;

import android.app.IntentService;
import android.content.Intent;

import pl.lorronia.exception.BaseException;
import pl.lorronia.exception.ErrorParseException;
import pl.lorronia.net.APIClient;
import pl.lorronia.repository.RadioStationRepository;
import pl.lorronia.util.DataConstants;

public class ChannelsIntent extends IntentService {
	
	private String response = null;
	private int codeVal;

	public ChannelsIntent() {
		super("ChannelsIntent");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		try {
			response = APIClient.getInstance().getSyncRequest(DataConstants.CHANNELS_JSON);
			codeVal = DataConstants.SUCCESS;
		} catch (BaseException e) {
			response = e.responseValue;
			codeVal = e.codeValue;
		}	
		
		// A parse failure replaces the code, so SUCCESS goes out only when both the fetch and the
		// parse pass.
		if (codeVal == DataConstants.SUCCESS) {
			try {
				RadioStationRepository.parseChannelsJSONToDatabase(response);
			} catch (ErrorParseException e) {			
				response = e.responseValue;
				codeVal = e.codeValue;				
			}
		}
		
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(DataConstants.CHANNELS_FILTER);
		broadcastIntent.putExtra(DataConstants.RESPONSE, response);
		broadcastIntent.putExtra(DataConstants.CODE_VALUE, codeVal);
		sendBroadcast(broadcastIntent);	
	}

}
