package app.share.dialog;

import app.AppConfig;
import app.StringResources;
import app.profile.album.MiscUtils;
import app.res.drawable4.ShareHandler;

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

    public VideoShareDialog(Activity activity, File videoFile, String ref) {
        this.activity = activity;
        this.videoFile = videoFile;
        this.ref = ref;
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
            }

            @Override
            public void onCancel() {
                MiscUtils.showResToast(StringResources.cancel);
            }

            @Override
            public void onError(FacebookException error) {
                MiscUtils.showResToast(StringResources.fail);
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
