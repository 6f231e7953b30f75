/*
 * On a row click, stores the server at that position as the selected one in the database, then
 * reloads the activity's profiles so the connect button follows the new selection.
 */
package itemclicks;

import android.view.View;
import android.widget.AdapterView;

import com.brilania.tmdb.OpenVPNActivity;

import models.VpnServer;

/** Makes the clicked server the selected one. */
public class ServerItemClickListener implements AdapterView.OnItemClickListener {
    private final OpenVPNActivity activity;

    public ServerItemClickListener(OpenVPNActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes activity.profiles holds VpnServer objects in the same order as the list's rows.
        activity.dbHelper.selectServer(((VpnServer) activity.profiles.get(position)).id);
        activity.loadProfiles();
    }
}
