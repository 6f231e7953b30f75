/*
 * Carries a snapshot of inbound and outbound byte counts, formats them into the traffic string
 * resource and shows them in the log text; it must run on the main thread.
 */
package tasks;

import android.text.format.Formatter;

import com.brilania.tmdb.OpenVPNActivity;
import com.brilania.tmdb.R;

/** Shows the running traffic totals. */
public class TrafficRunnable implements Runnable {
    private final OpenVPNActivity activity;
    private final long in;
    private final long out;

    public TrafficRunnable(OpenVPNActivity activity, long in, long out, int type) {
        this.activity = activity;
        this.in = in;
        this.out = out;
    }

    @Override
    public void run() {
        // in and out are byte counts; formatFileSize picks the unit for each, so 5,000,000 shows
        // in megabytes.
        activity.logText.setText(activity.getString(R.string.traffic, Formatter.formatFileSize(activity, in), Formatter.formatFileSize(activity, out)));
    }
}
