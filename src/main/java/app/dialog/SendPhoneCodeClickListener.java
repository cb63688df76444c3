package app.dialog;

import app.StringResources;
import app.analytics.Analytics;
import app.login.callback.LoginListener;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.net.response.StringResponse;
import app.profile.album.MiscUtils;

import android.text.TextUtils;
import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;
import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.drabelia.dialog.BlockLoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class SendPhoneCodeClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;
    /**
     * This listener is passed to the verify dialog and told of send failures; it may be null.
     */
    public final LoginListener callback;

    public SendPhoneCodeClickListener(final EnterPhoneWithThirdPlatformDialog dialog, final LoginListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(final View view) {
        final String countryCode = this.dialog.countryCode.getText().toString();
        final String phoneNumber = this.dialog.phoneInput.getText().toString();
        // A number of 8 to 18 characters inclusive is accepted only with a non-empty country code.
        // For example, 7 characters are rejected with a toast and nothing is sent, while 8 go
        // through.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode) || phoneNumber.length() < 8 || phoneNumber.length() > 18) {
            MiscUtils.showResToast(StringResources.phone_number_unavailable);
            return;
        }
        final BlockLoadingDialog blockLoadingDialog = new BlockLoadingDialog(this.dialog.activity);
        blockLoadingDialog.show();
        ApiServices.getMasterApiService2().sendPhoneCode(countryCode, phoneNumber).observeOn(RxSchedulers.MAIN).subscribe((Consumer)new Consumer<StringResponse>() {
            @Override
            public void accept(final StringResponse stringResponse) throws Exception {
                // This chain has no doFinally, so each consumer must dismiss the loader itself.
                blockLoadingDialog.dismiss();
                Analytics.logClick("SendPhoneCodeSuccess", (Map) null);
                // The flag is cleared before dismiss, so this close is marked as the move to the
                // code step rather than as a cancel.
                SendPhoneCodeClickListener.this.dialog.cancelable = false;
                SendPhoneCodeClickListener.this.dialog.dismiss();
                // The verify dialog receives the validated country code and number, so its later
                // resends and checks use exactly what was sent here.
                final VerifyPhoneDialog verifyPhoneDialog = new VerifyPhoneDialog(SendPhoneCodeClickListener.this.dialog.activity, countryCode, phoneNumber, SendPhoneCodeClickListener.this.callback, SendPhoneCodeClickListener.this.dialog.source);
                verifyPhoneDialog.show();
            }
        }, (Consumer<Throwable>)new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                blockLoadingDialog.dismiss();
                MiscUtils.showResToast(StringResources.network_error_remind);
                if (SendPhoneCodeClickListener.this.callback != null) {
                    SendPhoneCodeClickListener.this.callback.onError(t);
                }
            }
        });
    }
}
