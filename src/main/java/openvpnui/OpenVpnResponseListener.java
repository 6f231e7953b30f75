/*
 * Receives request results on the main thread. For the title type the body becomes the title text;
 * otherwise it is parsed as a JSON array that replaces all stored servers, and then the activity
 * reloads. Parse failures and request errors both end in onErrorResponse, which logs and shows the
 * message in the hint text.
 */
package openvpnui;

import android.util.Log;

import com.brilania.tmdb.OpenVPNActivity;

import org.json.JSONArray;
import org.json.JSONException;

import requests.TextRequest;

/** The activity's request callbacks: 0 the server list, 1 its error, 4 the remote title. */
public class OpenVpnResponseListener implements TextRequest.Listener, TextRequest.ErrorListener {
    private static final String TAG = "OpenVpnResponse";
    private final OpenVPNActivity activity;
    private final int type;

    public OpenVpnResponseListener(OpenVPNActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        // Only type 4 is special, so every other type, 1 included, parses the body as a server
        // list.
        if (type == 4) {
            activity.titleText.setText(response);
            return;
        }
        try {
            activity.dbHelper.replaceServers(new JSONArray(response));
            activity.loadProfiles();
        } catch (JSONException e) {
            // A malformed body takes the error path; replaceServers runs in one transaction, so
            // the stored servers stay as they were.
            onErrorResponse(e);
        }
    }

    @Override
    public void onErrorResponse(Exception error) {
        Log.e(TAG, "server list request failed", error);
        activity.hintText.setText(error.getMessage());
    }
}
