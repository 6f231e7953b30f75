/*
 * Stores the bound service's binder in activity.vpnService as a ServiceControl and clears it when
 * the service connection is lost, so vpnService is null after an unexpected disconnect.
 */
package service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brilania.tmdb.OpenVPNActivity;

import vpncore.ServiceControl;

/** Hands OpenVPNService's control binder to the activity while the service is bound. */
public class VpnServiceBinding implements ServiceConnection {
    private final OpenVPNActivity activity;

    public VpnServiceBinding(OpenVPNActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast assumes the binder implements ServiceControl; any other binder throws
        // ClassCastException here.
        activity.vpnService = (ServiceControl) binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.vpnService = null;
    }
}
