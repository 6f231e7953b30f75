/*
 * Dispatches the activity's four buttons by the type fixed at construction. Connect first writes
 * the config text field to a file in the app's files directory and only then calls
 * connectSelected, so the file is current when the connect reads it. Back, menu and disconnect act
 * directly on the activity.
 */
package openvpnui;

import android.util.Log;
import android.view.View;

import com.brilania.tmdb.OpenVPNActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import protect.strings.core.text.cipher.runtime.StringDecoder;

/** The activity's buttons: 0 connect, 1 back, 2 menu, 3 disconnect. */
public class OpenVpnClickListener implements View.OnClickListener {
    private final OpenVPNActivity activity;
    private final int type;

    public OpenVpnClickListener(OpenVPNActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Any other type leaves the click unhandled.
        switch (type) {
            case 0:
                // the config text goes to the file that connectSelected falls back to
                String path = activity.getFilesDir().getAbsolutePath() + StringDecoder.decode("ScKit-d11a605bceb3355099e43c9e8758732a", "ScKit-bb22f9881f9ed26c");
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(activity.configInput.getText().toString().getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // A failed write is only logged; connectSelected still runs and deals with the
                    // file as it stands.
                    Log.e("OpenVpnClick", "config not saved", e);
                }
                activity.connectSelected();
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                // Toggles between VISIBLE and GONE; an INVISIBLE list becomes VISIBLE.
                activity.serverList.setVisibility(activity.serverList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 3:
                activity.disconnect(view);
                break;
        }
    }
}
