// Stand-in for the OpenVPN library's status hub: hands each state and traffic update to the
// listeners and remembers the last state and totals.
package vpncore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatusBroadcaster {
    private static final List<ConnectionStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    private static VpnConnectionState lastLevel = VpnConnectionState.NOT_CONNECTED;
    private static long lastIn;
    private static long lastOut;

    private StatusBroadcaster() {
    }

    /**
     * Only adds the listener, whereas the library also replays the last state to a new listener at
     * once.
     */
    public static void addStateListener(ConnectionStateListener listener) {
        stateListeners.add(listener);
    }

    public static void removeStateListener(ConnectionStateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    public static synchronized void updateState(VpnConnectionState level) {
        lastLevel = level;
        for (ConnectionStateListener listener : stateListeners) {
            listener.onStateChanged(level.name(), "", (int) lastIn, level, null);
        }
    }

    public static void setConnectedProfile(String uuid) {
        for (ConnectionStateListener listener : stateListeners) {
            listener.onConnectedProfile(uuid);
        }
    }

    public static synchronized void updateTraffic(long in, long out) {
        long diffIn = in - lastIn;
        long diffOut = out - lastOut;
        lastIn = in;
        lastOut = out;
        for (TrafficListener listener : trafficListeners) {
            listener.onTrafficUpdate(in, out, diffIn, diffOut);
        }
    }

    public static boolean isActive() {
        return lastLevel == VpnConnectionState.CONNECTED;
    }
}
