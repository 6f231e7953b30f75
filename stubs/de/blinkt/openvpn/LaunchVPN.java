// Stand-in for the OpenVPN library's launch activity: starts OpenVPNService for the stored profile
// whose uuid a string extra of its intent carries, then finishes.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;
import vpncore.ProfileRegistry;

public class LaunchVPN extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                String uuid = extras.getString(key);
                if (uuid != null && ProfileRegistry.getInstance(this).get(uuid) != null) {
                    // Starts the service at once, without the library's VPN permission request.
                    startService(new Intent(this, OpenVPNService.class).putExtra(OpenVPNService.EXTRA_PROFILE, uuid));
                }
            }
        }
        finish();
    }
}
