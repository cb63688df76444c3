package app.share.dialog;

import app.AppConfig;
import app.StringResources;
import app.profile.album.MiscUtils;
import app.share.listener.ShareCallback;
import app.share.listener.ShareHandler;
import app.share.model.ShareRequestBase;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;

/**
 * Shares one local video through the Facebook share dialog and reports the outcome as a toast.
 */
public class VideoShareDialog implements ShareHandler {

    public Activity activity;
    public File videoFile;
    public String ref;

    public CallbackManager callbackManager;

    /** Told the outcome of the dialog when the share came through handleShare; null otherwise. */
    public ShareCallback shareCallback;

    public VideoShareDialog(Activity activity, File videoFile, String ref) {
        this.activity = activity;
        this.videoFile = videoFile;
        this.ref = ref;
    }

    /** The Facebook dialog can show a video only when the Facebook app or web dialog is there. */
    @Override
    public boolean isEnabled() {
        return ShareDialog.canShow(ShareVideoContent.class);
    }

    /** Only video requests (share type 4) are shared through this dialog. */
    @Override
    public boolean shouldShow(int shareType, boolean onlyClientShare, boolean throughSystemShare) {
        return shareType == 4;
    }

    /**
     * Shows the dialog over the given screen; the callback learns the dialog's outcome (a cancel
     * is reported as an error, as the request was not shared).
     */
    @Override
    public void handleShare(androidx.fragment.app.FragmentActivity shareContext, ShareRequestBase requestBase,
            ShareCallback callback) {
        this.activity = shareContext;
        this.shareCallback = callback;
        share();
    }

    /**
     * A new callback manager is made per call, so calling share twice registers a fresh callback
     * each time.
     */
    public void share() {
        callbackManager = new CallbackManagerImpl();
        ShareDialog shareDialog = new ShareDialog(activity);

        // handle callback
        FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                MiscUtils.showResToast(StringResources.done);
                if (shareCallback != null) {
                    shareCallback.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                MiscUtils.showResToast(StringResources.cancel);
                if (shareCallback != null) {
                    shareCallback.onError(new FacebookException("share cancelled"));
                }
            }

            @Override
            public void onError(FacebookException error) {
                MiscUtils.showResToast(StringResources.fail);
                if (shareCallback != null) {
                    shareCallback.onError(error);
                }
            }
        };

        // register the callback under the dialog's request code
        shareDialog.registerCallback(callbackManager, callback);

        // If the dialog cannot show video content, the method returns without showing anything or
        // any toast.
        if (ShareDialog.canShow(ShareVideoContent.class)) {
            Uri videoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, videoFile);
            } else {
                videoUri = Uri.fromFile(videoFile);
            }

            ShareVideo video = new ShareVideo.Builder().setLocalUrl(videoUri).build();
            ShareVideoContent.Builder contentBuilder = new ShareVideoContent.Builder().setVideo(video);
            // The ref is attached only when it is non-empty.
            if (!TextUtils.isEmpty(ref)) {
                contentBuilder.setRef(ref);
            }
            // the dialog is always shown in automatic mode
            shareDialog.show(contentBuilder.build());
        }
    }
}
