// Stand-in for the OpenVPN library's connection levels.
package vpncore;

public enum VpnConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED
}
