package app.dialog;

import app.StringResources;
import app.dialog.VerifyCodeSubmitClickListener.VerifyPhoneOuterHolder;
import app.profile.album.MiscUtils;

import io.reactivex.functions.Consumer;

public class VerifyPhoneErrorConsumer implements Consumer<Throwable> {

    public final VerifyPhoneOuterHolder outerHolder;

    public VerifyPhoneErrorConsumer(final VerifyPhoneOuterHolder outerHolder) {
        this.outerHolder = outerHolder;
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        throwable.printStackTrace();
        this.outerHolder.loadingDialog.dismiss();
        MiscUtils.showResToast(StringResources.network_error_remind);
        if (this.outerHolder.submitListener.dialog.callback != null) {
            // The original error is wrapped as the cause of a new Throwable, so the callback
            // reaches it through getCause. The verify dialog stays open.
            this.outerHolder.submitListener.dialog.callback.onError(new Throwable(throwable));
        }
    }
}
