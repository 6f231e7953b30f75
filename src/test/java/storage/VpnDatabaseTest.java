/*
 * Robolectric tests of VpnDatabase on the test application's context. The first stores three
 * servers from a JSON array built with the server helper, then checks that getServers keeps the
 * array's order, that the selected-only view keeps just those marked SELECTED, and that after
 * selectServer only the chosen id is selected. The second checks that checkFlag returns a stored
 * flag and otherwise its second argument.
 */
package storage;

import static com.brilania.tmdb.OpenVPNActivityTest.SELECTED;
import static com.brilania.tmdb.OpenVPNActivityTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.VpnServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnDatabaseTest {
    private final VpnDatabase db = new VpnDatabase(RuntimeEnvironment.getApplication(), 0);

    /**
     * Lists the ids in the order getServers returns them, so the assertions test order as well as
     * content.
     */
    private List<String> ids(boolean selectedOnly) {
        List<String> ids = new ArrayList<>();
        for (VpnServer server : db.getServers(selectedOnly)) {
            ids.add(server.id);
        }
        return ids;
    }

    @Test
    public void getServersKeepsStoredOrderAndFiltersTheSelected() throws JSONException {
        db.replaceServers(new JSONArray("[" + server("3", "C", "de", "", SELECTED) + "," + server("1", "A", "fr", "", "") + ","
                + server("2", "B", "it", "", SELECTED) + "]"));
        assertEquals(Arrays.asList("3", "1", "2"), ids(false));
        assertEquals(Arrays.asList("3", "2"), ids(true));
        db.selectServer("1");
        assertEquals(Arrays.asList("1"), ids(true));
    }

    @Test
    public void checkFlagReadsTheStoredFlagOrFallsBack() {
        // Rows go in by raw SQL, so only checkFlag's reading is under test: "on" holds 1 and "off"
        // holds 0.
        db.getWritableDatabase().execSQL("INSERT INTO flags VALUES (?, 1), (?, 0)", new Object[]{"on", "off"});
        assertTrue(db.checkFlag("on", false));
        assertFalse(db.checkFlag("off", true));
        assertTrue(db.checkFlag("missing", true));
        assertFalse(db.checkFlag("missing", false));
    }
}
