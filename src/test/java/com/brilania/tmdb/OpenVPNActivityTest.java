/*
 * Robolectric tests of OpenVPNActivity together with its listeners, its database and the OpenVPN
 * service. Each test opens the activity with a real OpenVPNService binder registered for its bind,
 * then feeds server lists straight into OpenVpnResponseListener instead of waiting for the
 * network. Robolectric only records started activities and services, so the connect helper creates
 * LaunchVPN and calls onStartCommand by hand. The @After method resets the connection state so one
 * test's connection does not carry into the next.
 */
package com.brilania.tmdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.brilania.tmdb.util.Config;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.OpenVPNService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import openvpnui.OpenVpnResponseListener;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protect.strings.core.text.cipher.runtime.StringDecoder;

import storage.VpnDatabase;

import vpncore.StatusBroadcaster;
import vpncore.VpnConnectionState;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNActivityTest {
    /**
     * The same marker VpnDatabase writes to defaultFlag for the selected server, so fixtures can
     * mark a server as selected.
     */
    public static final String SELECTED = StringDecoder.decode("ScKit-d5db86769f9e7de3a2f9152c257f41a2", "ScKit-885fb0fa0e8660bc");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept from the latest open so connect can call onStartCommand on the same service whose
     * binder the activity holds.
     */
    private OpenVPNService service;

    /** Starts the screen as Android does, with OpenVPNService's binder handed to its bind. */
    private OpenVPNActivity open() {
        // A new service on each open, so the registered binder belongs to this service.
        service = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), service.onBind(null));
        // setup runs create, start, postCreate, resume and visible in order.
        return Robolectric.buildActivity(OpenVPNActivity.class).setup().get();
    }

    /**
     * Builds one object in the fetched format, with iso as the upper-cased country; for example
     * ("2", "Beta", "fr", "", "") gives iso "FR". Values are not escaped, so they must not contain
     * quotes.
     */
    public static String server(String id, String name, String country, String authType, String flag) {
        return String.format("{\"id\":\"%s\",\"name\":\"%s\",\"country\":\"%s\",\"iso\":\"%s\",\"authType\":\"%s\",\"defaultFlag\":\"%s\"}",
                id, name, country, country.toUpperCase(), authType, flag);
    }

    private static void receive(OpenVPNActivity activity, String... servers) {
        // Type 0 takes the server-list path, so this stores the array and reloads the activity as
        // a fetched response would, but synchronously.
        new OpenVpnResponseListener(activity, 0).onResponse("[" + String.join(",", servers) + "]");
    }

    private static String row(OpenVPNActivity activity, int position, int textId) {
        // Asks the adapter for a fresh row view rather than reading ListView children, which may
        // not be laid out.
        return ((TextView) activity.serverList.getAdapter().getView(position, null, activity.serverList).findViewById(textId)).getText().toString();
    }

    @After
    public void disconnected() {
        // The connection state is shared across tests, so without this a connecting test would
        // leave the next one connected.
        StatusBroadcaster.updateState(VpnConnectionState.NOT_CONNECTED);
    }

    @Test
    public void opensWithTheServiceBoundAndShowsTheRemoteTitle() {
        OpenVPNActivity activity = open();
        // The binder must reach the activity during open for vpnService to be set here.
        assertNotNull(activity.vpnService);
        // Type 4 routes the body to the title.
        new OpenVpnResponseListener(activity, 4).onResponse("Servers");
        assertEquals("Servers", activity.titleText.getText().toString());
    }

    @Test
    public void encryptedLocalPreferenceShowsStoredServersWithoutAFetch() throws Exception {
        // The database is filled before the activity opens, and the preference written below is
        // the one the activity reads on start.
        new VpnDatabase(app, 0).replaceServers(new JSONArray("[" + server("1", "Alpha", "de", "", SELECTED) + "]"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Uses the same SHA-256-of-package key and cipher as Encrypt.decrypt, so the activity can
        // read the value back.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(Config.BUNDLE_ID.getBytes(StandardCharsets.UTF_8)), "AES"));
        byte[] local = cipher.doFinal(StringDecoder.decode("ScKit-23748e557fa7c645c7d0cc2a87583963", "ScKit-dbcb51bdb6800238").getBytes(StandardCharsets.UTF_8));
        // commit writes synchronously, so the value is stored before the activity opens.
        app.getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE).edit()
                .putString(StringDecoder.decode("ScKit-071ae4b5d1fa7743c031402fd058858e", "ScKit-dbcb51bdb6800238"), Base64.encodeToString(local, Base64.DEFAULT)).commit();
        // "Germany" comes from the stored server's country "de" through CountryHelper.
        assertTrue(open().connectButton.getText().toString().startsWith("Germany"));
    }

    @Test
    public void switchStateSurvivesANewStart() {
        // Both opens share the app's preferences, so the second start restores what the first
        // switch's listener saved.
        open().switchToggle.setChecked(true);
        assertTrue(open().switchToggle.isChecked());
    }

    @Test
    public void fetchedListIsStoredAndShown() {
        OpenVPNActivity activity = open();
        // Alpha carries the marker and Beta does not.
        receive(activity, server("1", "Alpha", "de", "", SELECTED), server("2", "Beta", "fr", "", ""));
        assertEquals(2, activity.serverList.getAdapter().getCount());
        // Row 1 is Beta because rows follow insertion order.
        assertEquals("Beta", row(activity, 1, android.R.id.text1));
        assertEquals("France", row(activity, 1, android.R.id.text2));
        assertTrue(activity.connectButton.getText().toString().startsWith("Germany"));
        assertEquals(2, activity.dbHelper.getServers(false).size());
    }

    @Test
    public void clickOnARowSelectsItsServer() {
        OpenVPNActivity activity = open();
        receive(activity, server("1", "Alpha", "de", "", SELECTED), server("2", "Beta", "fr", "", ""));
        // Clicking position 1 goes through ServerItemClickListener, which moves the marker from id
        // 1 to id 2.
        activity.serverList.performItemClick(null, 1, 1);
        assertTrue(activity.connectButton.getText().toString().startsWith("France"));
        // getServers(true) returns only marked rows, so the first one is Beta.
        assertEquals("2", activity.dbHelper.getServers(true).get(0).id);
    }

    @Test
    public void formFollowsTheSelectedServersAuthType() {
        OpenVPNActivity activity = open();
        // The same server arrives twice with different authType values; the second receive
        // replaces the table, showing the form follows the stored authType each time.
        receive(activity, server("1", "Alpha", "de", StringDecoder.decode("ScKit-26dd7ec83b576b9d89b166c2382c2050", "ScKit-49ad0eb238ccfac3"), SELECTED));
        assertEquals(View.VISIBLE, activity.usernameLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.passwordLayout.getVisibility());
        receive(activity, server("1", "Alpha", "de", StringDecoder.decode("ScKit-b7aa6f77a4ca7ce4c137b30852d0b239", "ScKit-3c6fd2b873bcd1c9"), SELECTED));
        assertEquals(View.GONE, activity.usernameLayout.getVisibility());
        assertEquals(View.GONE, activity.passwordLayout.getVisibility());
    }

    @Test
    public void failedFetchShowsItsError() throws InterruptedException {
        OpenVPNActivity activity = open();
        // No list response is faked here, so the request started at open runs and fails; the loop
        // idles the main looper every 10 ms, for up to 200 passes, until its error reaches the
        // hint text.
        for (int i = 0; i < 200 && activity.hintText.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.hintText.getText().toString().contains("no protocol"));
    }

    private OpenVPNActivity connect() throws Exception {
        // A real one-line config file whose path is typed into configInput.
        File config = File.createTempFile("server", ".ovpn");
        Files.write(config.toPath(), "client\n".getBytes(StandardCharsets.UTF_8));
        OpenVPNActivity activity = open();
        // With this authType, connect reads the config from the path in configInput, as the
        // missing-file test shows.
        receive(activity, server("1", "Alpha", "de", StringDecoder.decode("ScKit-912a9b950a529b9f87268179822229ec", "ScKit-bb22f9881f9ed26c"), SELECTED));
        activity.configInput.setText(config.getPath());
        // Clears earlier started-service records so getNextStartedService returns the one this
        // connect started.
        shadowOf(app).clearStartedServices();
        activity.connectButton.performClick();
        // The recorded LaunchVPN intent is created by hand, and its service start is passed to
        // onStartCommand, which completes the chain to a connected state.
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(LaunchVPN.class, launch).create();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        return activity;
    }

    @Test
    public void connectReachesTheServiceAndShowsConnected() throws Exception {
        OpenVPNActivity activity = connect();
        assertEquals(VpnConnectionState.CONNECTED.name(), activity.vpnStatusText.getText().toString());
        assertEquals(View.GONE, activity.disconnectButton.getVisibility());
    }

    @Test
    public void connectWithAMissingConfigShowsWhy() {
        OpenVPNActivity activity = open();
        receive(activity, server("1", "Alpha", "de", StringDecoder.decode("ScKit-912a9b950a529b9f87268179822229ec", "ScKit-bb22f9881f9ed26c"), SELECTED));
        activity.configInput.setText("/missing.ovpn");
        activity.connectButton.performClick();
        // No LaunchVPN start is recorded when the file is missing, and the hint names the missing
        // path.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.hintText.getText().toString().contains("/missing.ovpn"));
    }

    @Test
    public void disconnectShowsNotConnected() throws Exception {
        OpenVPNActivity activity = connect();
        activity.disconnectButton.performClick();
        assertEquals(VpnConnectionState.NOT_CONNECTED.name(), activity.vpnStatusText.getText().toString());
        // After a disconnect the broadcaster must also report itself inactive.
        assertFalse(StatusBroadcaster.isActive());
    }

    @Test
    public void trafficUpdateShowsItsTotals() {
        OpenVPNActivity activity = open();
        // The expected text uses the same formatter, so the test holds whatever units the locale
        // uses.
        StatusBroadcaster.updateTraffic(2048, 5_000_000);
        String text = activity.logText.getText().toString();
        assertTrue(text.contains(Formatter.formatFileSize(app, 2048)) && text.contains(Formatter.formatFileSize(app, 5_000_000)));
    }

    @Test
    public void backFinishesAndMenuHidesTheList() {
        OpenVPNActivity activity = open();
        // The list starts visible, so one click on the menu hides it.
        activity.menuButton.performClick();
        assertEquals(View.GONE, activity.serverList.getVisibility());
        // isFinishing becomes true once finish has been called.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
