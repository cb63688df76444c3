package app.hosts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.hosts.config.HostSettings;
import app.hosts.config.HostSnapshot;
import app.hosts.config.HostUrls;
import app.launch.HostNetwork;
import app.mv.util.ApiServiceHolder;
import app.restserver.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A network change speed-tests the API hosts; hosts that do not answer drop out of the saved list. */
@RunWith(RobolectricTestRunner.class)
public class HostSpeedTestTest {

    @Test
    public void networkChangeKeepsOnlyTheHostsThatAnswer() throws Exception {
        String live = RestServer.start().baseUrl().replace("http://", "").replace("/rest/", "");
        String dead = "127.0.0.1:1";
        HostManager manager = ApiServiceHolder.INSTANCE.getService();
        HostSnapshot snapshot = new HostSnapshot();
        snapshot.enabled = true;
        snapshot.settings = new HostSettings();
        snapshot.urls = new HostUrls();
        snapshot.urls.mApiUrls.add(dead);
        snapshot.urls.mApiUrls.add(live);
        manager.snapshot = snapshot;
        // Every type is tested; the other types keep only hosts that answer, so they get the live one.
        snapshot.urls.mUploadUrls.add(live);
        snapshot.urls.mLogUrls.add(live);
        java.util.Map<HostType, java.util.List<String>> before = new java.util.HashMap<>();
        for (HostType t : HostType.values()) {
            before.put(t, new java.util.ArrayList<>(t.getImpl().hosts));
        }
        try {
            check(manager, live);
        } finally {
            manager.snapshot = null;
            for (HostType t : HostType.values()) {
                t.getImpl().setHostsWithoutSsl(before.get(t));
                t.getImpl().save(manager.preferences);
            }
        }
    }

    private static void check(HostManager manager, String live) throws Exception {

        HostNetwork.connectWifi();
        // The holder's manager lives for the whole sandbox and registered its receiver with the
        // first test's application, so the connectivity broadcast is handed to it directly.
        manager.networkKey = null;
        manager.receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("android.net.conn.CONNECTIVITY_CHANGE"));

        long end = System.currentTimeMillis() + 15_000;
        while (!live.equals(manager.currentHost(HostType.API)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(live, manager.currentHost(HostType.API));
        assertEquals(live, new app.prefs.PreferenceStore(RuntimeEnvironment.getApplication())
                .getMConfig().getString("hosts_api", ""));
    }
}
