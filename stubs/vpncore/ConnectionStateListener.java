// Stand-in for the OpenVPN library's state callback.
package vpncore;

import android.content.Intent;

public interface ConnectionStateListener {
    void onStateChanged(String state, String lastPacketReceive, int byteIn, VpnConnectionState level, Intent intent);

    void onConnectedProfile(String uuid);
}
