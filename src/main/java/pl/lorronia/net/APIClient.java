/*
 * Performs blocking HTTP GET requests and turns any non-success reply into BaseException.
 * getInstance lazily builds one shared client on its first call, though the public constructor can
 * still make separate ones. SyncHttpClient runs the handler's callbacks on the calling thread
 * before get returns, so getSyncRequest can read the result straight after the call; because it
 * blocks, it has to run off the main thread.
 */
package pl.lorronia.net;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import pl.lorronia.exception.BaseException;
import pl.lorronia.util.DataConstants;
import pl.lorronia.util.IntWrapper;
import pl.lorronia.util.StringWrapper;

public class APIClient {

    private static APIClient instance = null;
    private SyncHttpClient syncClient;

    public APIClient() {
        // Ports 80 and 443 serve plain and secure URLs.
        syncClient = new SyncHttpClient(false, 80, 443);
        // After the timeout the request ends in onFailure.
        syncClient.setTimeout(DataConstants.CONNECTION_TIMEOUT);
    }

    public static APIClient getInstance() {
        return instance == null
                ? (instance = new APIClient())
                : instance;
    }

    /**
     * Returns the body only for status SUCCESS; any other status, including a failure with no
     * response, throws BaseException with that code.
     */
    public String getSyncRequest(String url) {

        // Mutable holders are used because the anonymous handler can only capture final locals and
        // has to pass its results out.
        final StringWrapper response = new StringWrapper();
        final IntWrapper codeValue = new IntWrapper();
        syncClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                response.string = new String(responseBody);
                codeValue.val = statusCode;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure with no body, as when the server is unreachable or the timeout hits,
                // still yields a readable message.
                if (null == responseBody) {
                    response.string = DataConstants.SERVER_NOT_RESPONDING_MESSAGE;
                } else {
                    response.string = new String(responseBody);
                }
                codeValue.val = statusCode;
            }
        });

        if (codeValue.val != DataConstants.SUCCESS) {
            throw new BaseException(codeValue.val, response.string);
        }
        return response.string;
    }
}
