/*
 * Stores the server list in SQLite with one TEXT column per public VpnServer field, found by
 * reflection, so the model and the schema stay in step. Fetched JSON replaces the whole table in
 * one transaction. The selection is a marker value in defaultFlag, written by selectServer and
 * read back by getServers(true). A second table maps flag names to integers, which are read as
 * booleans with a fallback.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import models.VpnServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.core.text.cipher.runtime.StringDecoder;

/** Holds the servers in one table, and flags by name in another. */
public class VpnDatabase extends SQLiteOpenHelper {
    /**
     * Wrapped in double quotes so the name is always read as an SQL identifier.
     */
    private static final String TABLE = "\"" + StringDecoder.decode("ScKit-448b19b910d7a525561f62d88dcdce6b", "ScKit-9a40b4385c01f43a") + "\"";
    /** The defaultFlag of the selected server. */
    private static final String SELECTED = StringDecoder.decode("ScKit-d5db86769f9e7de3a2f9152c257f41a2", "ScKit-885fb0fa0e8660bc");
    /**
     * getFields returns the public fields, including inherited ones, in no fixed order; every use
     * goes by name, so the order only affects the CREATE statement.
     */
    private static final Field[] COLUMNS = VpnServer.class.getFields();

    public VpnDatabase(Context context, int type) {
        // Version 1 with an empty onUpgrade: onCreate makes the tables once, on first open.
        super(context, "servers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder columns = new StringBuilder();
        for (Field column : COLUMNS) {
            // Builds a list such as "state TEXT, id TEXT, ..." and skips the separator before the
            // first column.
            columns.append(columns.length() == 0 ? "" : ", ").append(column.getName()).append(" TEXT");
        }
        db.execSQL("CREATE TABLE " + TABLE + " (" + columns + ")");
        // name is the primary key, so each flag has at most one row.
        db.execSQL("CREATE TABLE flags (name TEXT PRIMARY KEY, value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All servers in stored order, or only the selected ones. */
    public ArrayList<VpnServer> getServers(boolean selectedOnly) {
        // ORDER BY rowid keeps insertion order, which is the order of the fetched array; the
        // marker is passed as a bound argument, not put into the SQL text.
        String sql = "SELECT * FROM " + TABLE + (selectedOnly ? " WHERE defaultFlag = ?" : "") + " ORDER BY rowid";
        ArrayList<VpnServer> servers = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, selectedOnly ? new String[]{SELECTED} : null)) {
            while (cursor.moveToNext()) {
                VpnServer server = new VpnServer();
                for (Field column : COLUMNS) {
                    // Columns are looked up by name, so a field with no matching column throws
                    // IllegalArgumentException.
                    column.set(server, cursor.getString(cursor.getColumnIndexOrThrow(column.getName())));
                }
                servers.add(server);
            }
        } catch (IllegalAccessException e) {
            // Public fields of a public class are accessible, so this is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return servers;
    }

    /** The flag stored under key, or fallback when none is stored. */
    public boolean checkFlag(String key, boolean fallback) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM flags WHERE name = ?", new String[]{key})) {
            // Any non-zero value counts as true; with no row, for example for an unknown key, the
            // fallback is returned.
            return cursor.moveToFirst() ? cursor.getInt(0) != 0 : fallback;
        }
    }

    /** Replaces all servers with the fetched ones, a JSON array of objects keyed by VpnServer's field names. */
    public void replaceServers(JSONArray servers) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting inside the transaction means a failing element, such as an entry that is
            // not an object, rolls back to the old list.
            db.delete(TABLE, null, null);
            for (int i = 0; i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Field column : COLUMNS) {
                    // optString gives "" for a missing key, so absent JSON fields are stored as
                    // empty strings, not NULL; a number such as 5 is stored as "5".
                    values.put(column.getName(), server.optString(column.getName()));
                }
                db.insert(TABLE, null, values);
            }
            // Without this call endTransaction rolls back every change.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Marks the server with this id as the selected one, and no other. */
    public void selectServer(String id) {
        // One statement rewrites every row. For example, with ids 1 and 2, selectServer("2") gives
        // row 2 the marker and row 1 an empty string; an unknown id clears the selection.
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET defaultFlag = CASE WHEN id = ? THEN ? ELSE ? END", new Object[]{id, SELECTED, ""});
    }
}
