/*
 * Shows a connection state string in the status text and then asks the activity to refresh its
 * views; it touches views, so it must run on the main thread.
 */
package tasks;

import com.brilania.tmdb.OpenVPNActivity;

/** Shows a connection state and lets the inputs and buttons follow it. */
public class StateRunnable implements Runnable {
    private final OpenVPNActivity activity;
    private final String state;

    public StateRunnable(int type, OpenVPNActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        activity.vpnStatusText.setText(state);
        activity.refreshViews();
    }
}
