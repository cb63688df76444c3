/*
 * Runs against a local RestServer. The first test logs in with a phone code, fetches a security
 * ticket, and stores it along with the login info. It then makes the server expire tickets and
 * checks that a user-info request still comes back with code 100200 and that the stored ticket has
 * changed. The second test asks for an unknown user's visitor info twice, first with the ignore
 * flag true and then false, and expects a toast only after the second request.
 */
package app.network.rx;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.account.SecurityTicket;
import app.launch.HostNetwork;
import app.mv.api2.ApiServices;
import app.mv.api2.MasterApiService;
import app.net.response.BaseResponse;
import app.restserver.RestServer;
import app.upload.TicketManager;
import app.user.block.UserApiProvider;
import app.user.session.UserManager;
import app.util2.MvPrefs;

import com.braderia.drabelia.bean.PhoneVerifyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A request answered "ticket expired" (100501) makes the app fetch the user's current security
 * ticket and send the request again; a server error shows its message as a toast unless the
 * request says ignore-error-toast: true.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorRecoveryTest {

    @Test
    public void expiredTicketIsRenewedAndTheRequestRetried() {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        MasterApiService api = ApiServices.INSTANCE.getMasterApiService();
        // The server issues a code here, and sentPhoneCode reads that code back for verifyPhone.
        api.sendPhoneCode("+91", "9876500501").timeout(10, SECONDS).blockingFirst();
        PhoneVerifyResult login = api.verifyPhone("+91", "9876500501", server.sentPhoneCode("+91", "9876500501"))
                .timeout(10, SECONDS).blockingFirst().getData();
        SecurityTicket ticket = api.requestTicket(login.getToken(), login.getUserId())
                .timeout(10, SECONDS).blockingFirst().getData();
        // The ticket goes to TicketManager with its algorithm and the login goes to UserManager,
        // so the requests that follow carry this account.
        TicketManager.getInstance().storeTicket(ticket.getAlgorithm(), ticket.getTicket());
        UserManager.getInstance().saveLoginInfo("u", "", login.getToken(), login.getUserId(),
                ticket.getPassport().getToken(), ticket.getPassport().getSecurity());
        try {
            String before = MvPrefs.getTicket();
            // A request before expiry succeeds, which shows that the stored login works on its
            // own.
            assertTrue(UserApiProvider.getUserApi().getUserInfo().timeout(10, SECONDS).blockingFirst().getData() != null);
            // From here on the server answers the stored ticket as expired.
            server.expireTickets();

            BaseResponse<?> info = UserApiProvider.getUserApi().getUserInfo().timeout(10, SECONDS).blockingFirst();

            // The caller gets the retried response instead of the expiry error, and the stored
            // ticket is no longer the one read before.
            assertEquals(100200, info.getErrCode());
            assertNotEquals(before, MvPrefs.getTicket());
        } finally {
            // Logging out here means later tests do not start signed in.
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void serverErrorIsToastedUnlessTheRequestIgnoresIt() {
        HostNetwork.connectWifi();
        RestServer.start();
        // Clearing the recorded toasts means an earlier test's toast cannot pass as the latest one
        // here.
        ShadowToast.reset();
        try {
            // With true the request asks that its error not be toasted, so no toast is expected
            // afterwards.
            UserApiProvider.getUserApi().getVisitorInfo(424242L, true).timeout(10, SECONDS).blockingFirst();
        } catch (RuntimeException expected) {
            // the error reaches the caller either way
        }
        // The main looper is idled first, so any toast that was posted is shown before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        try {
            UserApiProvider.getUserApi().getVisitorInfo(424242L, false).timeout(10, SECONDS).blockingFirst();
        } catch (RuntimeException expected) {
            // the error reaches the caller either way
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is also the failure message, so a mismatch reports what was actually
        // shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no user 424242"));
    }
}
