/*
 * Runs the app in Robolectric and prints the resulting screen instead of asserting anything. It
 * registers a real OpenVPNService binder for the activity's bind and drives the activity through
 * create to visible. It then idles the main looper until the hint text is filled or about two
 * seconds pass. Finally it prints every view that has an id, and each server row taken from the
 * adapter.
 */
package com.brilania.tmdb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: launches OpenVPNActivity in Robolectric as Android does (create, start,
 * resume, with OpenVPNService's binder handed to the bind) and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created first, so the binder the activity's ServiceConnection receives is
        // the real one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                Robolectric.buildService(OpenVPNService.class).create().get().onBind(null));
        OpenVPNActivity activity = Robolectric.buildActivity(OpenVPNActivity.class).create().start().resume().visible().get();
        // Each pass sleeps 20 ms while the background request runs, then runs the tasks posted to
        // the main looper; it stops once hintText has text or after 100 passes.
        for (int i = 0; i < 100 && activity.hintText.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Printing starts at the content root, which print itself skips.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        Adapter rows = activity.serverList.getAdapter();
        // rows is null when no adapter was set, and then no rows are printed.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View row = rows.getView(i, null, activity.serverList);
            System.out.println("server row: " + ((TextView) row.findViewById(android.R.id.text1)).getText() + " / " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
    }

    private static void print(View view) {
        // Only views with a resource id are named, since getResourceEntryName needs a real id.
        if (view.getId() > 0 && view.getId() != android.R.id.content) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + (view.isShown() ? " (shown)" : " (hidden)")
                    + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        }
        // ListView children are not walked because only laid-out rows exist as children; the rows
        // are printed from the adapter instead.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
