// Stand-in for the OpenVPN library's service, with no tunnel (that needs a device): started for a
// profile it reports connecting, then connected and the profile's uuid; its binder stops it.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import vpncore.ServiceControl;
import vpncore.StatusBroadcaster;
import vpncore.VpnConnectionState;

public class OpenVPNService extends Service {
    /** The uuid of the profile to start. */
    public static final String EXTRA_PROFILE = "profile";
    private final IBinder binder = new Control();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StatusBroadcaster.updateState(VpnConnectionState.CONNECTING);
        StatusBroadcaster.updateState(VpnConnectionState.CONNECTED);
        StatusBroadcaster.setConnectedProfile(intent.getStringExtra(EXTRA_PROFILE));
        return START_NOT_STICKY;
    }

    private class Control extends Binder implements ServiceControl {
        @Override
        public void stopConnection(boolean replaceConnection) {
            StatusBroadcaster.updateState(VpnConnectionState.NOT_CONNECTED);
            stopSelf();
        }
    }
}
