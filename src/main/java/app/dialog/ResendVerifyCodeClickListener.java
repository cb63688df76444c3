package app.dialog;

import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.network.rx.ErrorLogConsumer;
import app.net.response.StringResponse;

import android.view.View;

import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.drabelia.dialog.BlockLoadingDialog;

import io.reactivex.functions.Consumer;

public class ResendVerifyCodeClickListener implements View.OnClickListener {
    public final VerifyPhoneDialog dialog;

    public ResendVerifyCodeClickListener(final VerifyPhoneDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(final View view) {
        final BlockLoadingDialog loadingDialog = new BlockLoadingDialog(this.dialog.activity);
        loadingDialog.show();
        // doFinally dismisses the blocking loader on success, on error and on disposal, so neither
        // consumer has to. Failures go only to ErrorLogConsumer: no toast is shown and the
        // countdown is not restarted.
        ApiServices.getMasterApiService2().sendPhoneCode(this.dialog.countryCode, this.dialog.phoneNumber).observeOn(RxSchedulers.MAIN).doFinally(() -> loadingDialog.dismiss()).subscribe((Consumer) new Consumer<StringResponse>() {
            @Override
            public void accept(StringResponse stringResponse) throws Exception {
                VerifyPhoneDialog.startCountdownFor(ResendVerifyCodeClickListener.this.dialog);
            }
        }, (Consumer<Throwable>)new ErrorLogConsumer());
    }
}
