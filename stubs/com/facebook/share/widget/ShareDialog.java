// Stand-in for the Facebook SDK's ShareDialog (facebook-share, not served by Maven Central here).
// There is no Facebook app or server here: the dialog "opens" and its user cancels, so show()
// reports onCancel to the registered callback on the main thread; nothing is posted.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareVideoContent;

public final class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;
    private ShareVideoContent lastContent;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareVideoContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public ShareVideoContent getLastContent() {
        return lastContent;
    }

    public void show(ShareVideoContent content) {
        lastContent = content;
        FacebookCallback<Sharer.Result> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(target::onCancel);
        }
    }
}
