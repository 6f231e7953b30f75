/*
 * An error listener for TextRequest that only writes the failure and its stack trace to the log;
 * the type argument is ignored.
 */
package errorhandling;

import android.util.Log;

import requests.TextRequest;

/** Logs a failed request. */
public class RequestErrorListener implements TextRequest.ErrorListener {
    public RequestErrorListener(int type) {
    }

    @Override
    public void onErrorResponse(Exception error) {
        Log.e("RequestError", "request failed", error);
    }
}
