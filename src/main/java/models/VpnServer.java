/*
 * A plain record of one server with all fields strings; VpnDatabase reflects over these public
 * fields to build its columns and fill its rows, so the field names define the table.
 */
package models;

/** A stored server; the field names are also its column names and the keys of the fetched JSON. */
public class VpnServer {
    public String state;
    public String id;
    public String userId;
    public String name;
    public String country;
    public String iso;
    public String config;
    public String configUrl;
    public String authType;
    public String authUser;
    public String authPass;
    public String ofAuthUser;
    public String ofAuthPass;
    public String authUrl;
    /**
     * Holds the selected marker for the selected server and an empty string for every other one.
     */
    public String defaultFlag;
    public String adding;
}
