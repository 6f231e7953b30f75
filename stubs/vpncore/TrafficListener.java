// Stand-in for the OpenVPN library's traffic callback: running totals and the differences since the
// last update.
package vpncore;

public interface TrafficListener {
    void onTrafficUpdate(long in, long out, long diffIn, long diffOut);
}
