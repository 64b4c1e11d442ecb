/*
 * Downloads one news category chosen by the caller's fragment id and broadcasts the raw response
 * with a status code. The caller supplies both the id and the broadcast action, so each requesting
 * screen can listen on its own action. Network failures arrive as a BaseException, whose
 * responseValue and codeValue fill the same extras.
 */
package pl.lorronia.threading.intentService;

import android.app.IntentService;
import android.content.Intent;

import pl.lorronia.exception.BaseException;
import pl.lorronia.net.APIClient;
import pl.lorronia.util.DataConstants;

public class NewsIntent extends IntentService {
	
	private String response = null;
	private String filterName = null;
	private int codeVal;
	private int fragmentId;

	public NewsIntent() {
		super("NewsIntent");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		filterName = intent.getStringExtra(DataConstants.NEWS_FILTER_TAG);
		// -1 is the fallback when no id is passed, and it matches no case below.
		fragmentId = intent.getIntExtra(DataConstants.FRAGMENT_TAG, -1);
		
		try {
			switch (fragmentId) {
				case DataConstants.NEWS_ACTUAL_FRAGMENT_VIEW_ID:
					response = APIClient.getInstance().getSyncRequest(DataConstants.NEWS_ACTUAL_LINK);
					break;
				case DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID:
					response = APIClient.getInstance().getSyncRequest(DataConstants.NEWS_CULTURE_LINK);
					break;
				case DataConstants.NEWS_STYLE_FRAGMENT_VIEW_ID:
					response = APIClient.getInstance().getSyncRequest(DataConstants.NEWS_STYLE_LINK);
					break;
				case DataConstants.NEWS_ENTERTAINMENT_FRAGMENT_VIEW_ID:
					response = APIClient.getInstance().getSyncRequest(DataConstants.NEWS_ENTERTAINMENT_LINK);
					break;
				case DataConstants.NEWS_RADIO_FRAGMENT_VIEW_ID:
					response = APIClient.getInstance().getSyncRequest(DataConstants.NEWS_RADIO_LINK);
					break;
				case DataConstants.NEWS_FOOD_FRAGMENT_VIEW_ID:
					response = APIClient.getInstance().getSyncRequest(DataConstants.NEWS_FOOD_LINK);
					break;
				case DataConstants.NEWS_BEAUTY_FRAGMENT_VIEW_ID:
					response = APIClient.getInstance().getSyncRequest(DataConstants.NEWS_BEAUTY_LINK);
					break;
				// An unmatched id makes no request. codeVal is still set to SUCCESS, and response
				// keeps the value from the last intent handled by this instance, or null on a
				// fresh instance.
				default:
					break; 			
			}
			
			codeVal = DataConstants.SUCCESS;
		} catch (BaseException e) {
			response = e.responseValue;
			codeVal = e.codeValue;
		}	
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(filterName);
		broadcastIntent.putExtra(DataConstants.RESPONSE, response);
		broadcastIntent.putExtra(DataConstants.CODE_VALUE, codeVal);
		sendBroadcast(broadcastIntent);	
	}

}
