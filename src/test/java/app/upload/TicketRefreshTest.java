package app.upload;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.StringResources;
import app.launch.HostNetwork;
import app.mv.api2.ApiServices;
import app.restserver.RestServer;
import app.user.session.UserManager;
import app.util2.MvPrefs;

import com.braderia.drabelia.bean.PhoneVerifyResult;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The security ticket of a signed-in user: the server's encrypted ticket is stored decrypted, and a
 * login the server no longer knows logs the user out with the "login timed out" toast.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketRefreshTest {

    @Before
    public void connect() {
        HostNetwork.connectWifi();
    }

    @Test
    public void signedInUserStoresTheDecryptedTicket() throws Exception {
        PhoneVerifyResult signIn = ApiServices.INSTANCE.getMasterApiService().loginByGoogle("ticket-user")
                .timeout(10, TimeUnit.SECONDS).blockingFirst().getData();
        UserManager.getInstance().saveLoginInfo(signIn.getUser().getName(), "", signIn.getToken(),
                signIn.getUserId(), "", "");

        TicketManager.getInstance().requestTicket();

        RestServer server = RestServer.start();
        waitFor(() -> MvPrefs.getTicket().equals(server.issuedTicket(signIn.getUserId())));
        assertNotNull(server.issuedTicket(signIn.getUserId()));
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void expiredLoginLogsOutWithToast() throws Exception {
        UserManager.getInstance().saveLoginInfo("Old user", "", "expired-token", 7_000_001L, "", "");

        TicketManager.getInstance().requestTicket();

        waitFor(() -> !UserManager.getInstance().isLogin());
        assertEquals(-1L, MvPrefs.getUserId());
        // other requests of the app with the expired login may toast the server's message too
        String timedOut = RuntimeEnvironment.getApplication().getString(StringResources.login_time_out);
        waitFor(() -> ShadowToast.showedToast(timedOut));
    }
}
