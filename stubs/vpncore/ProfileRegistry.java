// Stand-in for the OpenVPN library's profile manager: one registry in the process, holding the
// imported profiles by uuid in memory.
package vpncore;

import android.content.Context;

import java.util.HashMap;

import profiles.ConnectionProfile;

public class ProfileRegistry {
    private static ProfileRegistry instance;
    public final HashMap<String, ConnectionProfile> profiles = new HashMap<>();

    public static synchronized ProfileRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileRegistry();
        }
        return instance;
    }

    public ConnectionProfile findByName(String name) {
        for (ConnectionProfile profile : profiles.values()) {
            if (profile.name.equals(name)) {
                return profile;
            }
        }
        return null;
    }

    public ConnectionProfile get(String uuid) {
        return profiles.get(uuid);
    }

    public void add(ConnectionProfile profile) {
        profiles.put(profile.uuid.toString(), profile);
    }

    /**
     * Ignores the context and deletes nothing saved, unlike the library, which also removes the
     * stored profile.
     */
    public void remove(Context context, ConnectionProfile profile) {
        profiles.remove(profile.uuid.toString());
    }
}
