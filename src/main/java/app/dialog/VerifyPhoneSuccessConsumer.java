package app.dialog;

import app.StringResources;
import app.account.SecurityTicket;
import app.dialog.VerifyCodeSubmitClickListener.VerifyPhoneOuterHolder;
import app.net.response.BaseResponse;
import app.profile.album.MiscUtils;
import app.upload.TicketManager;
import app.user.session.UserManager;

import android.text.TextUtils;

import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.drabelia.bean.PhoneVerifyResult;

import io.reactivex.functions.Consumer;

public class VerifyPhoneSuccessConsumer implements Consumer<BaseResponse<SecurityTicket>> {

    public final VerifyPhoneOuterHolder outerHolder;

    /**
     * The verify reply is kept for the user name, avatar, token and user id that are saved on
     * success.
     */
    public final BaseResponse<PhoneVerifyResult> result;

    public VerifyPhoneSuccessConsumer(final VerifyPhoneOuterHolder outerHolder, final BaseResponse<PhoneVerifyResult> result) {
        this.outerHolder = outerHolder;
        this.result = result;
    }

    @Override
    public void accept(final BaseResponse<SecurityTicket> response) throws Exception {
        // The flag is cleared before dismiss, so VerifyPhoneDismissListener does not also report a
        // user cancel.
        VerifyPhoneDialog.setSubmitEnabled(outerHolder.submitListener.dialog, false);
        outerHolder.submitListener.dialog.dismiss();
        outerHolder.loadingDialog.dismiss();
        // A reply with no data or with an empty ticket is treated as a failed code.
        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getTicket())) {
            TicketManager.getInstance().storeTicket(response.getData().getAlgorithm(), response.getData().getTicket());

            // Session data merges the verify reply (name, avatar, token, user id) with the
            // passport token and security from the ticket reply.
            UserManager.InstanceHolder.instance.saveLoginInfo(this.result.getData().getUser().getName(), this.result.getData().getUser()
                    .getAvatar(), this.result.getData().getToken(), this.result.getData().getUserId(), response.getData()
                    .getPassport().getToken(), response.getData().getPassport().getSecurity());
            if (this.outerHolder.submitListener.dialog.callback != null) {
                this.outerHolder.submitListener.dialog.callback.onSuccess();
            }
        }
        else {
            MiscUtils.showResToast(StringResources.bad_verification_code);
            outerHolder.loadingDialog.dismiss();
            if (this.outerHolder.submitListener.dialog.callback != null) {
                // The server's error message becomes the message of the Throwable passed to the
                // callback.
                this.outerHolder.submitListener.dialog.callback.onError(new Throwable(response.getErrMsg()));
            }
        }
    }
}
