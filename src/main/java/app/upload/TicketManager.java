/*
 * Fetches a ticket string for the logged-in user from the master API and stores it in shared
 * preferences under the key "Ticket". The ticket is stored either as sent or after hex-decoding
 * and decrypting it with DesCipher. requestTicket keeps the pending Disposable in subscription so
 * that only one request is in flight, and both callbacks clear it on the main scheduler. On
 * success the payload goes through handleTicketResponse into storeTicket; on error,
 * handleTicketError logs the user out for code 100502.
 */
package app.upload;

import app.StringResources;
import app.account.SecurityTicket;
import app.misc.DesCipher;
import app.mv.api2.ApiServices;
import app.mv.util.ApiException2;
import app.net.client.RxSchedulers;
import app.net.response.BaseResponse;
import app.profile.album.MiscUtils;
import app.user.session.UserManager;
import app.util2.MvPrefs;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

public class TicketManager {

    public static TicketManager instance;
    public Disposable subscription;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static TicketManager getInstance() {
        if (instance == null) {
            synchronized (TicketManager.class) {
                if (instance == null) {
                    instance = new TicketManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns at once for a null or empty shadow. Algorithm 0 stores the value unchanged, 1
     * decodes and decrypts it first, and any other value stores nothing. Any parsing or decryption
     * failure is caught and printed, leaving the previously stored ticket in place.
     */
    public void storeTicket(int algorithm, String shadow) {
        if (TextUtils.isEmpty(shadow)) {
            return;
        }

        try {
            switch (algorithm) {
                case 0:

                    MvPrefs.prefs.edit().putString("Ticket", shadow).apply();

                    break;

                case 1:

                    // 先按十六进制解码，再解密
                    DesCipher cipher = new DesCipher();
                    byte[] srcs = shadow.getBytes();
                    // Two hex characters make one byte, so "a1ff" (4 chars) becomes the two bytes
                    // 0xA1 and 0xFF. With an odd length, the last new String(srcs, i, 2) throws
                    // and control lands in the catch.
                    byte[] result = new byte[srcs.length / 2];
                    for (int i = 0; i < srcs.length; i += 2) {
                        String hexString = new String(srcs, i, 2);
                        int encoded = Integer.parseInt(hexString, 16);
                        result[i / 2] = (byte) encoded;
                    }
                    // A key or padding mismatch makes doFinal throw, which skips the store below.
                    byte[] decoded = cipher.decryptCipher.doFinal(result);
                    String ticket = new String(decoded);
                    MvPrefs.prefs.edit().putString("Ticket", ticket).apply();

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTicketResponse(BaseResponse<SecurityTicket> response) {
        if (response.getData() != null) {
            storeTicket(response.getData().getAlgorithm(), response.getData().getTicket());
        }
    }

    public void handleTicketError(Throwable throwable) {
        if (throwable instanceof ApiException2) {
            ApiException2 exception2 = (ApiException2) throwable;

            // Only this code triggers logout and the login-timeout toast; other API errors and
            // non-API throwables are ignored here.
            if (exception2.code == 100502){
                UserManager.InstanceHolder.instance.logout();
                MiscUtils.showResToast(StringResources.login_time_out);
            }
        }
    }

    public void requestTicket() {
        // The request needs the user's cacheKey and id, so nothing is sent while logged out.
        if (!UserManager.InstanceHolder.instance.isLogin()) {

            return;
        }

        if (subscription == null || subscription.isDisposed()) {
            subscription = ApiServices.INSTANCE.getMasterApiService()
                    .requestTicket(
                            UserManager.InstanceHolder.instance.getUserInfo().cacheKey,
                            UserManager.InstanceHolder.instance.getUserInfo().id
                    )
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(response -> {
                        handleTicketResponse(response);
                        // Clearing the reference lets the next requestTicket call start a fresh
                        // request.
                        subscription = null;
                    }, throwable -> {
                        handleTicketError(throwable);
                        throwable.printStackTrace();
                        subscription = null;
                    });
        }
    }

}
