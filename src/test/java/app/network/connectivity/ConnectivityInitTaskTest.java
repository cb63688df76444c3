/*
 * Registers a subscriber on the default EventBus and sends two connectivity broadcasts, one with
 * Wi-Fi up and one with the active network cleared. It then checks that each NetworkStatusEvent
 * reports the state at the time of its broadcast. The main looper is idled after each broadcast so
 * the receiver and the posting run before the events are counted.
 */
package app.network.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.launch.HostNetwork;
import app.net.event.NetworkStatusEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each connectivity broadcast reaches the EventBus as the network state read at that moment. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityInitTaskTest {

    /** Keeps the network events the app posts. */
    public static class Listener {
        /**
         * A copy-on-write list lets the subscriber add events and the test read them without extra
         * locking.
         */
        final List<NetworkStatusEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(NetworkStatusEvent event) {
            events.add(event);
        }
    }

    @Test
    public void connectivityChangesArePostedOnTheEventBus() {
        Application app = RuntimeEnvironment.getApplication();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            HostNetwork.connectWifi();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // Every event up to this point was posted while connected, and this count marks where
            // the connected events end.
            int connected = listener.events.size();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With the active network info cleared, the next read of the network state finds no
            // connection.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(connected > 0);
            assertTrue(listener.events.size() > connected);
            // Events before the split must report connected and the rest must not. For example,
            // with connected = 1 and two events, event 0 is true and event 1 is false.
            for (int i = 0; i < listener.events.size(); i++) {
                assertEquals(i < connected, listener.events.get(i).isConnected());
            }
        } finally {
            // Unregistering and restoring Wi-Fi here keeps later tests from feeding this
            // subscriber or starting on a disconnected network.
            EventBus.getDefault().unregister(listener);
            HostNetwork.connectWifi();
        }
    }
}
