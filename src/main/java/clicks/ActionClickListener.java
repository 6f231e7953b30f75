/*
 * Handles the remove button by deleting the profile of the server at the activity's selected
 * index, then reloading the activity's profiles so the list matches storage.
 */
package clicks;

import android.view.View;

import com.brilania.tmdb.OpenVPNActivity;

import models.VpnServer;

/** The remove button: removes the selected server. */
public class ActionClickListener implements View.OnClickListener {
    private final OpenVPNActivity activity;

    public ActionClickListener(OpenVPNActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // On an empty list the click does nothing, so an empty list is never indexed.
        if (!activity.profiles.isEmpty()) {
            activity.removeProfile(((VpnServer) activity.profiles.get(activity.selectedIndex)).id);
            activity.loadProfiles();
        }
    }
}
