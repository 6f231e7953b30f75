/*
 * Screen that lets the user pick a stored VPN server, import an OpenVPN config file and start or
 * stop a connection through the OpenVPN service. onCreate binds views and listeners, then sends a
 * remote check request. onResume either fetches the server list over HTTP or loads the servers
 * from VpnDatabase into list rows. refreshViews decides which inputs and buttons show, from the
 * service's activity, a stored preference and the first server's auth type. connectSelected
 * imports the config under a fixed profile name and hands off to one of three launch methods, each
 * of which finds that profile in ProfileRegistry and starts LaunchVPN with its uuid.
 */
package com.brilania.tmdb;

import compat.DisplayCutoutCompat;

import errorhandling.RequestErrorListener;

import openvpnui.OpenVpnClickListener;
import openvpnui.OpenVpnResponseListener;
import openvpnui.ServerListAdapter;

import storage.VpnDatabase;

import network.HttpQueue;

import requests.TextRequest;

import textutil.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brilania.tmdb.encryption.Encrypt;
import com.brilania.tmdb.util.Config;
import com.brilania.tmdb.util.ConfigImporter;
import com.brilania.tmdb.util.Methods;

import clicks.ActionClickListener;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.OpenVPNService;

import vpncore.ConnectionStateListener;
import vpncore.ProfileRegistry;
import vpncore.ServiceControl;
import vpncore.StatusBroadcaster;
import vpncore.TrafficListener;
import vpncore.VpnConnectionState;

import itemclicks.ServerItemClickListener;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import locale.CountryHelper;

import models.VpnServer;

import profiles.ConnectionProfile;

import queues.QueueFactory;

import service.VpnServiceBinding;

import switches.SwitchChangeListener;

import tasks.StateRunnable;
import tasks.TrafficRunnable;

import protect.strings.core.text.cipher.runtime.StringDecoder;

public class OpenVPNActivity extends Activity implements ConnectionStateListener, TrafficListener {
    /**
     * One HashMap per server, built in loadProfiles and handed to ServerListAdapter as the list
     * rows, in the same order as profiles.
     */
    public ArrayList profileMaps;
    public SharedPreferences prefs;
    public ListView serverList;
    public TextView vpnStatusText;
    public Button removeButton;
    public Button connectButton;
    public Button backButton;
    public Button disconnectButton;
    public ImageButton menuButton;
    public ImageView flagImage;
    public Switch switchToggle;
    public EditText configInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public FrameLayout progressFrame;
    public LinearLayout usernameLayout;
    public LinearLayout passwordLayout;
    public LinearLayout extraLayout;
    public TextView titleText;
    public TextView logText;
    public TextView hintText;
    public boolean connected;
    /**
     * Picks the base string for requestServerList: 1 selects sec(), and any other value, including
     * the default 0, selects pri().
     */
    public int authMode;
    /**
     * stopVpn calls stopConnection on this; if it is still null there, the resulting exception is
     * caught and logged by stopVpn.
     */
    public ServiceControl vpnService;
    public HttpQueue requestQueue;
    public VpnDatabase dbHelper;
    public ProfileRegistry profileManager;
    /**
     * Servers from dbHelper.getServers(false), indexed the same way as profileMaps and by
     * selectedIndex.
     */
    public ArrayList profiles;
    public OpenVPNActivity self = this;
    /**
     * Position in profiles of the default server chosen by loadProfiles; it stays 0 when no server
     * carries the default flag.
     */
    public int selectedIndex;
    /**
     * Bound in onStart and unbound in onStop, so the bind and unbind calls stay paired across each
     * start/stop cycle.
     */
    public final VpnServiceBinding serviceConnection = new VpnServiceBinding(this, 1);
    public static final int defaultMode = 0;
    /**
     * Servers from dbHelper.getServers(true); refreshViews reads only its first entry.
     */
    public ArrayList profileList;

    // runs the string decoder once when the class is loaded
    static {
        StringDecoder.decode("ScKit-4622c31aa676c3a0be86cdb3994d033b", "ScKit-e8fb2b703aa5f2b7");
    }

    /**
     * The lists start out empty rather than null, so the clear() at the top of loadProfiles works
     * on the first call.
     */
    public OpenVPNActivity() {
        this.profiles = new ArrayList();

        this.profileList = new ArrayList();

        this.selectedIndex = 0;

        this.authMode = 0;
    }

    /**
     * Launches the fixed-name profile with its key password taken from the password field. The
     * profile must already be registered, as connectSelected does by importing first; inside
     * connectSelected a failed lookup lands in its catch block and shows in the hint.
     */
    public final void connectVpn() {
        profileManager = ProfileRegistry.getInstance(this);
        ConnectionProfile vp = profileManager.findByName(StringDecoder.decode("ScKit-79b28866c714fcc53cb83340da9094fd", "ScKit-e8fb2b703aa5f2b7"));

        vp.keyPassword = passwordInput.getText().toString();

        // LaunchVPN receives the profile's uuid as an extra plus an action string, both key and
        // action coming from StringDecoder.decode at runtime.
        Intent intent = new Intent(getApplicationContext(), LaunchVPN.class);
        intent.putExtra(StringDecoder.decode("ScKit-29e75f0c94fbacb9e7298af7f65d8255bd20582d2fd4b9f5baab3253dd58dcefa52736fbe88133ae05d197dd5aced7b9", "ScKit-e8fb2b703aa5f2b7"), vp.uuid.toString());
        intent.setAction(StringDecoder.decode("ScKit-7a443715da6203a3708e7d551bd3e9044d3889fcd9494446291fe5ee393f6f6e", "ScKit-e8fb2b703aa5f2b7"));
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openvpn_new);
        profileManager = ProfileRegistry.getInstance(this);
        this.self = this;
        String switchPrefKey = StringDecoder.decode("ScKit-4b4774527c2149362d3bc12e8fa29691", "ScKit-dbcb51bdb6800238");

        try {
            // Display cutout attributes only exist from API 28 (P), so older devices skip this
            // block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                DisplayCutoutCompat.applyCutoutMode(lp);
                getWindow().setAttributes(lp);
            }

            ImageView iconVpn = findViewById(R.id.iconVpn);
            if (Methods.isAlternateTheme(self)) {
                iconVpn.setBackgroundResource(R.drawable.vpn_purple);
            } else {
                iconVpn.setBackgroundResource(R.drawable.vpn_blue);
            }

            backButton = findViewById(R.id.backbutton);
            connectButton = findViewById(R.id.connectionButton);
            disconnectButton = findViewById(R.id.disconnectButton);
            removeButton = findViewById(R.id.removeButton);
            menuButton = findViewById(R.id.menuButton);
            titleText = findViewById(R.id.selectedText);
            vpnStatusText = findViewById(R.id.vpnStatus);
            logText = findViewById(R.id.openvpnConfig);
            serverList = findViewById(R.id.serverList);
            hintText = findViewById(R.id.hint);

            progressFrame = findViewById(R.id.progressFrame);
            // The progress frame and the three input rows start hidden; refreshViews later decides
            // which of them to show.
            progressFrame.setVisibility(View.GONE);

            flagImage = findViewById(R.id.flagImage);
            configInput = findViewById(R.id.configInput);
            usernameInput = findViewById(R.id.usernameInput);
            passwordInput = findViewById(R.id.passwordInput);
            usernameLayout = findViewById(R.id.usernameLayout);
            usernameLayout.setVisibility(View.GONE);

            passwordLayout = findViewById(R.id.passwordLayout);
            passwordLayout.setVisibility(View.GONE);

            extraLayout = findViewById(R.id.extraLayout);
            extraLayout.setVisibility(View.GONE);

            switchToggle = findViewById(R.id.switch_toggle);
            prefs = getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE);

            profileManager = ProfileRegistry.getInstance(this);

            // The queue must exist before checkRemoteConfig at the end of onCreate and before
            // requestServerList in onResume, since both enqueue on it.
            requestQueue = QueueFactory.create(this, null);
            dbHelper = new VpnDatabase(self, 0);

            // The listener is attached before the saved state is restored below, so setChecked
            // also triggers it whenever the restored value changes the switch.
            switchToggle.setOnCheckedChangeListener(new SwitchChangeListener(this, 3));

            // The switch keeps its layout default when no value has been saved; a saved value
            // checks it only when it equals the decoded constant.
            if(prefs.contains(switchPrefKey)) {
                String savedValue = prefs.getString(switchPrefKey, null);
                if(savedValue.equals(StringDecoder.decode("ScKit-7753c4110f780f271f0e427626dd649a", "ScKit-dbcb51bdb6800238"))) {
                    switchToggle.setChecked(true);
                } else {
                    switchToggle.setChecked(false);
                }
            }

            // Each button gets its own OpenVpnClickListener instance with a different int
            // argument; removeButton uses ActionClickListener instead.
            connectButton.setOnClickListener(new OpenVpnClickListener(this, 0));
            backButton.setOnClickListener(new OpenVpnClickListener(this, 1));
            menuButton.setOnClickListener(new OpenVpnClickListener(this, 2));
            disconnectButton.setOnClickListener(new OpenVpnClickListener(this, 3));
            removeButton.setOnClickListener(new ActionClickListener(this, 19));
        } catch (Exception e) {
            Log.e(StringDecoder.decode("ScKit-eecb07956302d117b1c4df49002a6d97", "ScKit-dbcb51bdb6800238"), StringDecoder.decode("ScKit-50028581a0083b7393f173a106219415", "ScKit-dbcb51bdb6800238"), e);
        }
        // Runs outside the try, so the remote check is attempted even if setup failed part-way.
        checkRemoteConfig();
    }

    /**
     * Runs two SQL statements through rawQuery, the second bound to profileId, then redraws the
     * inputs. Calling getCount makes each cursor actually execute its statement, so that check is
     * what runs each query; both branches then just close the cursor.
     */
    public final void removeProfile(String profileId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(StringDecoder.decode("ScKit-d0781346450148707b7f891866d7399e9e9dcd54a9ec3ecbed782f446886dc7fea779334325288ea5c83aada0b0969ae", "ScKit-9a40b4385c01f43a"), new String[]{StringDecoder.decode("ScKit-de9ef63924b03e30d087d14803abed29", "ScKit-9a40b4385c01f43a")});

        if (cursor.getCount() > 0) {
            cursor.close();
        } else {
            cursor.close();
        }
        SQLiteDatabase database1 = dbHelper.getWritableDatabase();
        Cursor cursor1 = database1.rawQuery(StringDecoder.decode("ScKit-d0781346450148707b7f891866d7399e9e9dcd54a9ec3ecbed782f446886dc7f7cf00114d93beac942c998ef41a979a3", "ScKit-9a40b4385c01f43a"), new String[]{StringDecoder.decode("ScKit-5f3160ef4ee7aa507024516820726b73", "ScKit-9a40b4385c01f43a"), profileId});

        if (cursor1.getCount() > 0) {
            cursor1.close();
        } else {
            cursor1.close();
        }
        // Re-reads the server table so the visible fields match the rows left after the two
        // statements.
        refreshViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The stored preference is decrypted before comparison; when it differs from the decoded
        // constant the list comes from the network, otherwise from the local database.
        String storedValue = Encrypt.decrypt(prefs.getString(StringDecoder.decode("ScKit-071ae4b5d1fa7743c031402fd058858e", "ScKit-dbcb51bdb6800238"), null));
        if (!storedValue.equals(StringDecoder.decode("ScKit-23748e557fa7c645c7d0cc2a87583963", "ScKit-dbcb51bdb6800238"))) {
            this.requestServerList();
        } else {
            this.loadProfiles();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Listeners are registered before binding so state and traffic updates are received while
        // the screen is visible; onStop removes both.
        StatusBroadcaster.addStateListener(this);
        StatusBroadcaster.addTrafficListener(this);
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction(StringDecoder.decode("ScKit-75edcc313df6bcafa28f6873a9c00de68866ed20dd84a2cbdc0b5e083aa2083a", "ScKit-dbcb51bdb6800238"));

        // BIND_AUTO_CREATE creates the service if it is not already running.
        this.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        StatusBroadcaster.removeStateListener(this);
        StatusBroadcaster.removeTrafficListener(this);

        // Matches the bindService call in onStart; unbinding a connection that was never bound
        // throws, so these two calls must stay paired.
        this.unbindService(this.serviceConnection);
    }

    /**
     * Takes a View so it can serve as a click handler; it only delegates to stopVpn.
     */
    public void disconnect(View view) {
        this.stopVpn();
    }

    /**
     * Connected-profile messages are received but ignored here.
     */
    @Override
            public final void onConnectedProfile(String msg) {
    }

    /**
     * Logs duration, last packet time and state under one tag, then posts a StateRunnable carrying
     * only the duration to the UI thread; byteIn and intent are not used.
     */
    @Override
            public final void onStateChanged(String duration, String lastPacketReceive, int byteIn, VpnConnectionState state, Intent intent) {
        String message = StringDecoder.decode("ScKit-d792ecd1a9834140366333f23094a3f4074a8944aa684b7b5f9d4539b87cf514", "ScKit-e8fb2b703aa5f2b7") + duration;
        String tag = StringDecoder.decode("ScKit-9cad33026bd8082c4889dd9089911a95", "ScKit-e8fb2b703aa5f2b7");
        Log.d(tag, message);
        Log.d(tag, StringDecoder.decode("ScKit-52c49ac842ac666971ef0bc1dac8de02c230b97c3c1a6d1dd58b30e3561794ee", "ScKit-e8fb2b703aa5f2b7") + lastPacketReceive);
        Log.d(tag, StringDecoder.decode("ScKit-ddcfd713899e68379b2eb95bda1341fdb5c4ff3d63909886e597948a1b90281c15e2c010034a7fea02d796e77de99dd4", "ScKit-e8fb2b703aa5f2b7") + state);
        this.runOnUiThread(new StateRunnable(21, this, duration));
    }

    @Override
            public final void onTrafficUpdate(long in, long out, long diffIn, long diffOut) {
        // Only the in and out totals are passed on and the per-interval differences are dropped;
        // runOnUiThread is needed because views may only be touched on the main thread.
        this.runOnUiThread(new TrafficRunnable(this, in, out, 1));
    }

    /**
     * Picks a config source, removes any profile already registered under the fixed name, imports
     * the file, then starts the connect flow that matches the first stored server's auth type. Any
     * exception, including a missing file or an empty server list, is logged and shown in the hint,
     * and if no auth type matches, nothing is launched.
     */
    public final void connectSelected() {
        String profileName = StringDecoder.decode("ScKit-dcf999e12bae47437141c0aad2666c86", "ScKit-bb22f9881f9ed26c");

        // The config field is taken as a file path only when its text contains neither decoded
        // marker; if it contains either, a fixed file name under getFilesDir() is used instead.
        String filePath = !configInput.getText().toString().contains(StringDecoder.decode("ScKit-ec42cf7393c1b21fd35d5e0ac1c9de69", "ScKit-bb22f9881f9ed26c")) && !configInput.getText().toString().contains(StringDecoder.decode("ScKit-d42a717b28939f700b8d3f98054fca95", "ScKit-bb22f9881f9ed26c")) ? configInput.getText().toString() : (self.getFilesDir().getAbsolutePath() + StringDecoder.decode("ScKit-d11a605bceb3355099e43c9e8758732a", "ScKit-bb22f9881f9ed26c"));
        String logMsg = StringDecoder.decode("ScKit-a36b8d137176bdbcca26c25aa20c13e4623aefaecb539d8abceeaa7673c59e9a", "ScKit-bb22f9881f9ed26c") + filePath;
        Log.d(StringDecoder.decode("ScKit-b1e75cb87beace8571ecdcc067eb12a9", "ScKit-bb22f9881f9ed26c"), logMsg);

        try {
            profileManager = ProfileRegistry.getInstance(self);
            Collection storedProfiles = profileManager.profiles.values();

            if ((storedProfiles != null || storedProfiles.size() != 0) && profileManager.findByName(profileName) != null) {
                profileManager.remove(self, profileManager.findByName(profileName));
            }

            profileManager = ProfileRegistry.getInstance(self);

            // A missing or unreadable file throws here, before anything is imported, and the error
            // text ends up in the hint.
            FileInputStream is = new FileInputStream(filePath);

            ConfigImporter.importConfig(is, self);

            ArrayList<VpnServer> servers = dbHelper.getServers(true);
            // the auth type of the first stored server picks the connect flow
            if (servers.get(0).authType.equals(StringDecoder.decode("ScKit-d92bc6a24b2e7c950c913876f09c0b82", "ScKit-bb22f9881f9ed26c"))) {
                connectVpnWithCredentials();
            } else if (servers.get(0).authType.equals(StringDecoder.decode("ScKit-912a9b950a529b9f87268179822229ec", "ScKit-bb22f9881f9ed26c"))) {
                connectVpnSimple();
            } else if(servers.get(0).authType.equals(StringDecoder.decode("ScKit-ab5f149e302590996a522bc754098e3d", "ScKit-bb22f9881f9ed26c"))) {
                connectVpn();
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode("ScKit-b1e75cb87beace8571ecdcc067eb12a9", "ScKit-bb22f9881f9ed26c"), logMsg, e);
            // The hint shows the exception's toString, i.e. its class name and message.
            hintText.setText(e.toString());
        }
    }

    /**
     * Copies the username and password fields into the fixed-name profile, the same name
     * connectSelected imports under, before launching it.
     */
    public final void connectVpnWithCredentials() {
        profileManager = ProfileRegistry.getInstance(this);
        ConnectionProfile vp = this.profileManager.findByName(StringDecoder.decode("ScKit-dcf999e12bae47437141c0aad2666c86", "ScKit-bb22f9881f9ed26c"));
        vp.username = usernameInput.getText().toString();
        vp.password = passwordInput.getText().toString();

        Intent intent = new Intent(getApplicationContext(), LaunchVPN.class);
        intent.putExtra(StringDecoder.decode("ScKit-6617965590a5e92a2bf30a6faebda252e7e5ebe3d58a6e68a26fda496ac69ab63e8f13f096cbe45173f37660e78439e9", "ScKit-bb22f9881f9ed26c"), vp.uuid.toString());
        intent.setAction(StringDecoder.decode("ScKit-03e0c44be53d1a65091de6a21bc938818330cb347a7ae3aaa17475be075a2ca7", "ScKit-bb22f9881f9ed26c"));
        startActivity(intent);
    }

    /**
     * Same launch as connectVpnWithCredentials but leaves the profile's credentials untouched.
     */
    public final void connectVpnSimple() {
        profileManager = ProfileRegistry.getInstance(self);
         ConnectionProfile vp = this.profileManager.findByName(StringDecoder.decode("ScKit-dcf999e12bae47437141c0aad2666c86", "ScKit-bb22f9881f9ed26c"));

        Intent intent = new Intent(getApplicationContext(), LaunchVPN.class);
        intent.putExtra(StringDecoder.decode("ScKit-6617965590a5e92a2bf30a6faebda252e7e5ebe3d58a6e68a26fda496ac69ab63e8f13f096cbe45173f37660e78439e9", "ScKit-bb22f9881f9ed26c"), vp.uuid.toString());
        intent.setAction(StringDecoder.decode("ScKit-03e0c44be53d1a65091de6a21bc938818330cb347a7ae3aaa17475be075a2ca7", "ScKit-bb22f9881f9ed26c"));
        startActivity(intent);
    }

    /**
     * Builds the list URL from the base string, two stored preferences and the URL-encoded app
     * code, then enqueues a text request. Both callbacks are OpenVpnResponseListener instances (0
     * and 1); the second fills the slot where checkRemoteConfig passes a RequestErrorListener.
     */
    public final void requestServerList() {
        String key = pri();

        if (authMode == 1) {
            key = sec();
        }

        String requestUrl = TextHelper.builderOf(key, StringDecoder.decode("ScKit-ed4c44f8d44dd04fa45e52e5a72ee8f845d2473591eabbfe28cebb37bbf9dec49bf386e167e564fc247eee2b2fb73f2a", "ScKit-bb22f9881f9ed26c")).
                append(prefs.getString(StringDecoder.decode("ScKit-d361461435868526c93220b56e04c5d6", "ScKit-bb22f9881f9ed26c"), null)).
                append(StringDecoder.decode("ScKit-7b2e76b3370699f51479a50c9ae73eb8", "ScKit-bb22f9881f9ed26c")).
                append(prefs.getString(StringDecoder.decode("ScKit-8d172b317adfd17a3d0da64e9b7e7556", "ScKit-34ee4e3266deac2f"), null)).
                append(StringDecoder.decode("ScKit-43a7bcf7f2a34aa39176e7ef8e0b9520", "ScKit-34ee4e3266deac2f")).
                append(Methods.encodeValue(Config.APP_CODE)).
                toString();

        TextRequest request = new TextRequest(requestUrl, new OpenVpnResponseListener(this, 0), new OpenVpnResponseListener(this, 1));
        this.requestQueue.enqueue(request);
    }

    public final void loadProfiles() {
        // Clears the old list object, which is then replaced by a fresh list from the database.
        profiles.clear();

        profiles = dbHelper.getServers(false);
        // Reset so a reload without any default server falls back to the first row.
        selectedIndex = 0;

        profileMaps = new ArrayList();
        // Copies each server's sixteen fields into a map under decoded keys, so the adapter can
        // read rows without knowing VpnServer.
        for (int i = 0; i < profiles.size(); i++) {
            HashMap items = new HashMap();
            String getState = ((VpnServer) profiles.get(i)).state;
            items.put(StringDecoder.decode("ScKit-66bf5ba784f9fc65c207604812e2718a", "ScKit-34ee4e3266deac2f"), getState);
            String getId = ((VpnServer) profiles.get(i)).id;
            items.put(StringDecoder.decode("ScKit-eb957046a158fe47fb43ba9f95c2a6e6", "ScKit-34ee4e3266deac2f"), getId);
            String getUserId = ((VpnServer) profiles.get(i)).userId;
            items.put(StringDecoder.decode("ScKit-b946d036e9a67926339ff3cacd4735ab", "ScKit-34ee4e3266deac2f"), getUserId);
            String getName = ((VpnServer) profiles.get(i)).name;
            items.put(StringDecoder.decode("ScKit-0660176874e4704d647a29b92fb67d5a", "ScKit-34ee4e3266deac2f"), getName);
            String getCountry = ((VpnServer) profiles.get(i)).country;
            items.put(StringDecoder.decode("ScKit-d01e5918f2816c101ec9e83a26a3de45", "ScKit-34ee4e3266deac2f"), getCountry);
            String getISO = ((VpnServer) profiles.get(i)).iso;
            items.put(StringDecoder.decode("ScKit-a9a18799c4ffcec252ae499ad2a874e5", "ScKit-34ee4e3266deac2f"), getISO);
            String getConfig = ((VpnServer) profiles.get(i)).config;
            items.put(StringDecoder.decode("ScKit-0680eceea23441eae864d99070579e48", "ScKit-34ee4e3266deac2f"), getConfig);
            String getConfigURL = ((VpnServer) profiles.get(i)).configUrl;
            items.put(StringDecoder.decode("ScKit-192b8064efbf8f36f579c76fc8178c36", "ScKit-34ee4e3266deac2f"), getConfigURL);

            String getAuthType = ((VpnServer) profiles.get(i)).authType;
            items.put(StringDecoder.decode("ScKit-e8c394df687f839962f6b9ac624483db", "ScKit-885fb0fa0e8660bc"), getAuthType);
            String getAuthUser = ((VpnServer) profiles.get(i)).authUser;
            items.put(StringDecoder.decode("ScKit-8e4c327eb5bf87d1436f65996b40b01c", "ScKit-885fb0fa0e8660bc"), getAuthUser);
            String getAuthPass = ((VpnServer) profiles.get(i)).authPass;
            items.put(StringDecoder.decode("ScKit-42ea3e18bc4a1de4133cc6e4256a4f69", "ScKit-885fb0fa0e8660bc"), getAuthPass);
            String getOfAuthUser = ((VpnServer) profiles.get(i)).ofAuthUser;
            items.put(StringDecoder.decode("ScKit-bb6e1b66db3ebc391d9589a30448d62f763d306bea58ef7a32e451439201e329", "ScKit-885fb0fa0e8660bc"), getOfAuthUser);
            String getOfAuthPass = ((VpnServer) profiles.get(i)).ofAuthPass;
            items.put(StringDecoder.decode("ScKit-105976482c73c682dfae3922846d319a763d306bea58ef7a32e451439201e329", "ScKit-885fb0fa0e8660bc"), getOfAuthPass);
            String getAuthURL = ((VpnServer) profiles.get(i)).authUrl;
            items.put(StringDecoder.decode("ScKit-9e4fdd3436182c36a9a6b973c5eff68c", "ScKit-885fb0fa0e8660bc"), getAuthURL);
            String getDefault = ((VpnServer) profiles.get(i)).defaultFlag;
            items.put(StringDecoder.decode("ScKit-d566bb3b48d75ee6b96bddf8ef5348cd", "ScKit-885fb0fa0e8660bc"), getDefault);
            String getAdding = ((VpnServer) profiles.get(i)).adding;
            items.put(StringDecoder.decode("ScKit-6d5d55d02599ba5204ad8f1b4ad8f233", "ScKit-885fb0fa0e8660bc"), getAdding);

            profileMaps.add(items);
            // Later matches overwrite earlier ones, so the last flagged server wins: if servers 1
            // and 3 both match, selectedIndex ends at 3.
            if (((VpnServer) profiles.get(i)).defaultFlag.equals(StringDecoder.decode("ScKit-d5db86769f9e7de3a2f9152c257f41a2", "ScKit-885fb0fa0e8660bc"))) {
                selectedIndex = i;
            }
        }

        if (profiles.size() > 0) {
            // The server's country goes to showServerFlag as its iso2 argument; the button label
            // is the country's display name joined with the iso field by two decoded strings.
            showServerFlag(((VpnServer) profiles.get(selectedIndex)).country, CountryHelper.displayName(((VpnServer) profiles.get(selectedIndex)).country) + StringDecoder.decode("ScKit-851d7df647d2eb11ea3bca056f8be432", "ScKit-885fb0fa0e8660bc") + ((VpnServer) profiles.get(selectedIndex)).iso + StringDecoder.decode("ScKit-d7bca4d99a3165b76ff563f571be729d", "ScKit-9a40b4385c01f43a"));
            // When the database check fails, the selected server is removed through removeProfile,
            // which also refreshes the views.
            if (!dbHelper.checkFlag(StringDecoder.decode("ScKit-de9ef63924b03e30d087d14803abed29", "ScKit-9a40b4385c01f43a"), true)) {
                removeProfile(((VpnServer) profiles.get(selectedIndex)).id);
            }
        } else {
            // With no servers at all, every row of the named table is deleted and this handle is
            // closed.
            SQLiteDatabase writeDb = dbHelper.getWritableDatabase();
            writeDb.delete(StringDecoder.decode("ScKit-448b19b910d7a525561f62d88dcdce6b", "ScKit-9a40b4385c01f43a"), null, null);
            writeDb.close();
        }

        // refreshViews runs here even when removeProfile already ran it above, so the inputs
        // always reflect the state after loading.
        this.refreshViews();

        // The adapter shares profileMaps, so its rows follow the same order as profiles.
        ServerListAdapter adapter = new ServerListAdapter(1, self, profileMaps);

        serverList.setAdapter(adapter);
        serverList.setOnItemClickListener(new ServerItemClickListener(this, 15));
    }

    /**
     * Stops the current connection through the bound service; any failure, including a not yet
     * bound service, is only logged.
     */
    public final void stopVpn() {
        try {
            vpnService.stopConnection(false);
        } catch (Exception e) {
            Log.e(StringDecoder.decode("ScKit-f81ea0d45071f648f6b055ca329b8be6", "ScKit-9a40b4385c01f43a"), StringDecoder.decode("ScKit-72ecf814e1d74199d4f2aa19ebbf7554", "ScKit-9a40b4385c01f43a"), e);
        }
    }

    public final void showServerFlag(String iso2, String name) {
        // Finds the flag drawable by name: a decoded prefix plus the lower-cased code, so a
        // country of "DE" looks up prefix + "de" in package Config.BUNDLE_ID. getIdentifier
        // returns 0 when no such resource exists.
        flagImage.setImageResource(self.getResources().getIdentifier(StringDecoder.decode("ScKit-fb2dacc8c9131e8def060541121ab129", "ScKit-9a40b4385c01f43a") + iso2.toLowerCase(), StringDecoder.decode("ScKit-66c7f576fb6df443c36b188b46cae924", "ScKit-9a40b4385c01f43a"), Config.BUNDLE_ID));
        connectButton.setText(name);
    }

    /**
     * Sends a remote request only when TextHelper.isAllowed accepts the two decoded values (the
     * second is passed twice); otherwise the title text is cleared.
     */
    public final void checkRemoteConfig() {
        String primaryValue = StringDecoder.decode("ScKit-2ef34258b42e5311a485e761f67b505099a5f208eee6ffa943b1026be12d2334", "ScKit-49ad0eb238ccfac3");
        String secondaryValue = StringDecoder.decode("ScKit-80148336745163f5be21838702602ae2", "ScKit-49ad0eb238ccfac3");
        if (TextHelper.isAllowed(primaryValue, secondaryValue, secondaryValue)) {
            String url = StringDecoder.decode("ScKit-7a0832102b09d7f83415697cf3947fe0586839e9cf03f9743dd7fcd7c582556a84f1a1860c5dbe0a73a56672a8ac1bfd", "ScKit-49ad0eb238ccfac3");
            try {
                // Replies go to OpenVpnResponseListener code 4 and errors to RequestErrorListener
                // code 9; a failure while building or enqueueing is only logged at debug level.
                TextRequest request = new TextRequest(url, new OpenVpnResponseListener(this, 4), new RequestErrorListener(9));
                this.requestQueue.enqueue(request);
            } catch (Exception e) {
                Log.d(StringDecoder.decode("ScKit-5645f9aaeccd735aab92f081a4cfa88d", "ScKit-49ad0eb238ccfac3"), StringDecoder.decode("ScKit-e69f5c53d871bdefe69badf761679c0a", "ScKit-49ad0eb238ccfac3") + e);
            }

        } else {
            titleText.setText("");
        }
    }

    /**
     * Sets the buttons and input rows from three inputs: whether StatusBroadcaster reports an
     * active connection, a decrypted preference, and the auth type of the first stored server.
     */
    public final void refreshViews() {
        profileList = dbHelper.getServers(true);
        // While a connection is active all input rows and the disconnect button are hidden, and
        // only the remove button shows.
        if (StatusBroadcaster.isActive()) {
            extraLayout.setVisibility(View.GONE);

            usernameLayout.setVisibility(View.GONE);

            passwordLayout.setVisibility(View.GONE);

            removeButton.setVisibility(View.VISIBLE);

            disconnectButton.setVisibility(View.GONE);
        } else {
            removeButton.setVisibility(View.VISIBLE);
            String storedValue = Encrypt.decrypt(prefs.getString(StringDecoder.decode("ScKit-74b92ae09a4c68762f2e66b22a757102", "ScKit-49ad0eb238ccfac3"), null));
            // When the preference matches, the disconnect button shows, the rows stay hidden and
            // the fields are prefilled from the first server, with authPass going to the username
            // field and authUrl to the password field.
            if (storedValue.equals(StringDecoder.decode("ScKit-2a13205bae9a7ac68d1567853963c819", "ScKit-49ad0eb238ccfac3"))) {
                disconnectButton.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);

                usernameLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);

                if (profileList.size() > 0) {
                    configInput.setText(((VpnServer) profileList.get(0)).config);
                    usernameInput.setText(((VpnServer) profileList.get(0)).authPass);
                    passwordInput.setText(((VpnServer) profileList.get(0)).authUrl);
                }
            } else {
                disconnectButton.setVisibility(View.GONE);
                if (profileList.size() > 0) {
                    // First auth type: with no authPass, the username and password rows show,
                    // prefilled from ofAuthUser/ofAuthPass when ofAuthUser is set, otherwise
                    // blank; with authPass the rows stay hidden and the fields are filled from the
                    // stored values.
                    if (((VpnServer) profileList.get(0)).authType.equals(StringDecoder.decode("ScKit-26dd7ec83b576b9d89b166c2382c2050", "ScKit-49ad0eb238ccfac3"))) {
                        if (((VpnServer) profileList.get(0)).authPass == null || ((VpnServer) profileList.get(0)).authPass.equals("")) {
                            if (((VpnServer) profileList.get(0)).ofAuthUser == null || ((VpnServer) profileList.get(0)).ofAuthUser.equals("")) {
                                configInput.setText(((VpnServer) profileList.get(0)).config);
                                usernameInput.setText("");
                                passwordInput.setText("");
                            } else {
                                configInput.setText(((VpnServer) profileList.get(0)).config);
                                usernameInput.setText(((VpnServer) profileList.get(0)).ofAuthUser);
                                passwordInput.setText(((VpnServer) profileList.get(0)).ofAuthPass);
                            }
                            extraLayout.setVisibility(View.GONE);

                            usernameLayout.setVisibility(View.VISIBLE);

                            passwordLayout.setVisibility(View.VISIBLE);

                        } else {
                            configInput.setText(((VpnServer) profileList.get(0)).config);
                            usernameInput.setText(((VpnServer) profileList.get(0)).authPass);
                            passwordInput.setText(((VpnServer) profileList.get(0)).authUrl);

                            extraLayout.setVisibility(View.GONE);

                            usernameLayout.setVisibility(View.GONE);

                            passwordLayout.setVisibility(View.GONE);

                        }
                    } else if (((VpnServer) profileList.get(0)).authType.equals(StringDecoder.decode("ScKit-b7aa6f77a4ca7ce4c137b30852d0b239", "ScKit-3c6fd2b873bcd1c9"))) {
                        configInput.setText(((VpnServer) profileList.get(0)).config);
                        usernameInput.setText(((VpnServer) profileList.get(0)).authPass);
                        passwordInput.setText(((VpnServer) profileList.get(0)).authUrl);

                        extraLayout.setVisibility(View.GONE);

                        usernameLayout.setVisibility(View.GONE);

                        passwordLayout.setVisibility(View.GONE);

                    } else if (((VpnServer) profileList.get(0)).authType.equals(StringDecoder.decode("ScKit-75f197f9b62b4b2fcf1b7e2608d39a07", "ScKit-3c6fd2b873bcd1c9"))) {
                        if (((VpnServer) profileList.get(0)).authUrl == null || ((VpnServer) profileList.get(0)).authUrl.equals("")) {
                            if (((VpnServer) profileList.get(0)).ofAuthPass == null || ((VpnServer) profileList.get(0)).ofAuthPass.equals("")) {
                                configInput.setText(((VpnServer) profileList.get(0)).config);
                                passwordInput.setText("");
                            } else {
                                configInput.setText(((VpnServer) profileList.get(0)).config);
                                passwordInput.setText(((VpnServer) profileList.get(0)).ofAuthPass);
                            }
                            extraLayout.setVisibility(View.GONE);

                            usernameLayout.setVisibility(View.GONE);

                            passwordLayout.setVisibility(View.VISIBLE);

                        } else {
                            configInput.setText(((VpnServer) profileList.get(0)).config);
                            passwordInput.setText(((VpnServer) profileList.get(0)).authUrl);

                            extraLayout.setVisibility(View.GONE);

                            usernameLayout.setVisibility(View.GONE);

                            passwordLayout.setVisibility(View.GONE);

                        }
                    }
                } else {
                    extraLayout.setVisibility(View.GONE);

                    usernameLayout.setVisibility(View.GONE);

                    passwordLayout.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Base string for requestServerList when authMode is not 1; static, so it needs no instance.
     */
    public static String pri() {
        return StringDecoder.decode("ScKit-9e0bf3ce472c2a52e6bbf6a3f89c10f3be7285e86f602fe2d213e37ccddbd1578a87f9e2379a86e0d522cabaed60da341d9f7b2b3eff56d7fa96160fce2fd368", "ScKit-e8fb2b703aa5f2b7");
    }

    /**
     * Base string for requestServerList when authMode is 1.
     */
    public static String sec() {
        return StringDecoder.decode("ScKit-a31611ff9d1ace1cf4085ad1617a8966b55b878137fd6c6fca98a3bfb642174b792e264faa3569e2bf8d5dfcfaebb322d35d46c53c7bb29a6fe11936068cc472", "ScKit-e8fb2b703aa5f2b7");
    }
}
