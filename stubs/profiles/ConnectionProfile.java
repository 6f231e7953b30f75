// Stand-in for the OpenVPN library's connection profile: the imported config text and the values
// that the app fills in before a launch.
package profiles;

import java.util.UUID;

public class ConnectionProfile {
    public String name;
    public UUID uuid = UUID.randomUUID();
    public String username;
    public String password;
    public String keyPassword;
    public String config;

    public ConnectionProfile(String name, String config) {
        this.name = name;
        this.config = config;
    }
}
