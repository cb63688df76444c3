/*
 * Calls blockUser on the service from UserApiProvider twice for the same user over a simulated
 * Wi-Fi connection. The first call returns data "ok". The second has to fail with an ApiException2
 * carrying code 100409 and the server's message, and that message must appear as a toast once the
 * main looper runs.
 */
package app.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.launch.HostNetwork;
import app.mv.util.ApiException2;
import app.user.block.UserApiProvider;
import app.user.block.UserApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A service built by RetrofitFactory turns a server error code into an error with the server's message shown. */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorCodeTest {

    @Test
    public void errorResultCodeSurfacesAsErrorAndToast() {
        HostNetwork.connectWifi();
        UserApiService api = UserApiProvider.getUserApi();
        assertEquals("ok", api.blockUser(4242L).blockingFirst().getData());
        try {
            api.blockUser(4242L).blockingFirst();
            fail("blocking twice should fail");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            assertEquals(100409, ((ApiException2) cause).code);
            assertEquals("nothing changed", ((ApiException2) cause).getErrorMessage());
        }
        // The toast is shown only after the main looper is idled, so this has to come before
        // reading it.
        ShadowLooper.idleMainLooper();
        assertEquals("nothing changed", ShadowToast.getTextOfLatestToast());
    }
}
