package app.dialog;

import app.StringResources;
import app.mv.api2.ApiServices;
import app.mv.util.ApiException2;
import app.net.client.RxSchedulers;
import app.net.response.BaseResponse;
import app.profile.album.MiscUtils;

import android.text.TextUtils;
import android.view.View;

import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.drabelia.bean.PhoneVerifyResult;
import com.braderia.drabelia.dialog.BlockLoadingDialog;

import io.reactivex.functions.Consumer;

public class VerifyCodeSubmitClickListener implements View.OnClickListener {
    public final VerifyPhoneDialog dialog;

    public VerifyCodeSubmitClickListener(final VerifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        final String code = this.dialog.codeInput.getText().toString();
        // Only codes of exactly 4 characters are sent. An entry of 3 or 5 characters, or an empty
        // field, gets the bad-code toast and no request is made.
        if (TextUtils.isEmpty((CharSequence)code) || code.length() != 4) {
            MiscUtils.showResToast(StringResources.bad_verification_code);
            return;
        }
        final BlockLoadingDialog loadingDialog = new BlockLoadingDialog(this.dialog.activity);
        loadingDialog.show();
        ApiServices.getMasterApiService2().verifyPhone(this.dialog.countryCode, this.dialog.phoneNumber, code).observeOn(RxSchedulers.MAIN).subscribe((Consumer)new VerifyPhoneOuterHolder(this, loadingDialog), (Consumer<Throwable>)new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Code 100401 gets the bad-code toast, any other ApiException2 gets the network
                // toast, and any other throwable gets no toast at all. In every case the loader is
                // dismissed and the callback is told.
                if (throwable instanceof ApiException2) {
                    if (((ApiException2)throwable).code == 100401) {
                        MiscUtils.showResToast(StringResources.bad_verification_code);
                    }
                    else {
                        MiscUtils.showResToast(StringResources.network_error_remind);
                    }
                }
                loadingDialog.dismiss();
                if (VerifyCodeSubmitClickListener.this.dialog.callback != null) {
                    VerifyCodeSubmitClickListener.this.dialog.callback.onError(throwable);
                }
            }
        });
    }

    /**
     * Handles a verified code by requesting the auth ticket for the returned user.
     */
    public static class VerifyPhoneOuterHolder implements Consumer<BaseResponse<PhoneVerifyResult>> {
        /**
         * Kept so the ticket consumers can reach the verify dialog and its callback.
         */
        public final VerifyCodeSubmitClickListener submitListener;
        /**
         * Left showing after verification so it stays up through the ticket request.
         */
        public final BlockLoadingDialog loadingDialog;

        public VerifyPhoneOuterHolder(final VerifyCodeSubmitClickListener submitListener, final BlockLoadingDialog loadingDialog) {
            this.submitListener = submitListener;
            this.loadingDialog = loadingDialog;
        }

        @Override
        public void accept(final BaseResponse<PhoneVerifyResult> baseResponse) throws Exception {
            // A reply without data or without a user only closes the loader. No callback method is
            // called, and the verify dialog stays open.
            if (baseResponse.getData() == null || baseResponse.getData().getUser() == null) {
                this.loadingDialog.dismiss();
                return;
            }
            // The ticket is requested with the token and user id from the verify reply. That reply
            // is also passed on, so the success consumer can save the user's profile.
            ApiServices.getMasterApiService2().requestTicket(baseResponse.getData().getToken(), baseResponse.getData().getUserId()).observeOn(RxSchedulers.MAIN).subscribe((Consumer)new VerifyPhoneSuccessConsumer(this, baseResponse), (Consumer<Throwable>)new VerifyPhoneErrorConsumer(this));
        }
    }
}
