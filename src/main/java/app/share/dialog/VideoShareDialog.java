package app.share.dialog;

import app.AppConfig;
import app.StringResources;
import app.profile.album.MiscUtils;
import app.res.drawable4.ShareHandler;
import app.facebook.CallbackManager;
import app.facebook.FacebookCallback;
import app.facebook.FacebookException;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.internal.d0_2;
import com.facebook.internal.f;
import com.facebook.internal.h;
import com.facebook.share.b.o;
import com.facebook.share.d.a_2;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;

import java.io.File;
import java.util.ArrayList;

import support.format.NumberFormatter;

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
        callbackManager = new com.facebook.internal.e();
        a_2 shareDialog = new a_2(activity);

        // handle callback
        FacebookCallback<com.facebook.share.a_2.a_3> callback = new FacebookCallback<com.facebook.share.a_2.a_3>() {
            @Override
            public void onSuccess(com.facebook.share.a_2.a_3 result) {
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
        if (!(callbackManager instanceof com.facebook.internal.e)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        com.facebook.internal.e callbackManagerImpl = (com.facebook.internal.e) callbackManager;
        int requestCode = shareDialog.c;
        if (!(callbackManagerImpl instanceof com.facebook.internal.e)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        callbackManagerImpl.a(requestCode, new o(requestCode, callback));

        // Native support is checked first, then the feature lookup. If both fail, the method
        // returns without showing anything or any toast.
        boolean canShow = a_2.b(ShareVideoContent.class);
        if (!canShow) {
            f feature = a_2.c(ShareVideoContent.class);
            canShow = feature != null && NumberFormatter.canPresent(feature);
        }
        if (canShow) {
            Uri videoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, videoFile);
            } else {
                videoUri = Uri.fromFile(videoFile);
            }

            ShareVideo.Builder videoBuilder = new ShareVideo.Builder();
            videoBuilder.localUrl = videoUri;
            ShareVideo video = videoBuilder.build();

            ShareVideoContent.Builder contentBuilder = new ShareVideoContent.Builder();
            contentBuilder.video = new ShareVideo.Builder().readFrom(video).build();
            // The ref is attached only when it is non-empty.
            if (!TextUtils.isEmpty(ref)) {
                contentBuilder.h = ref;
            }
            com.facebook.internal.a_2 appCall = null;
            ShareVideoContent content = new ShareVideoContent(contentBuilder, null);

            // the dialog is always shown in automatic mode
            boolean automaticMode = false;
            Object mode = h.d_3;
            if (mode == mode) {
                automaticMode = true;
            }

            // The handler list is built once per dialog. Its order decides which handler wins.
            if (shareDialog.b_4 == null) {
                ArrayList list = new ArrayList<>();
                list.add(shareDialog.new e(null));
                list.add(shareDialog.new c(null));
                list.add(shareDialog.new g(null));
                list.add(shareDialog.new b(null));
                list.add(shareDialog.new f(null));
                shareDialog.b_4 = list;
            }

            // use the first mode handler that can show the content
            for (h.a_2 handler : shareDialog.b_4) {
                // In automatic mode the mode match is not required. A handler is used only if it
                // accepts the content.
                if (!automaticMode && !d0_2.a(handler.a(), mode) || !handler.a(content, true)) {
                    continue;
                }
                try {
                    // A handler that throws ends the search with an error call; later handlers are
                    // not tried.
                    appCall = handler.a(content);
                } catch (FacebookException ex) {
                    appCall = shareDialog.a();
                    NumberFormatter.setupValidationError(appCall, ex);
                }
                break;
            }
            // No handler accepted the content, so an error call is launched instead.
            if (appCall == null) {
                appCall = shareDialog.a();
                NumberFormatter.setupValidationError(appCall,
                        new FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."));
            }
            // Whatever call was chosen, including an error call, is launched with its own request
            // code.
            shareDialog.a_5.startActivityForResult(appCall.b, appCall.c);
            com.facebook.internal.a_2.a(appCall);
        }
    }
}
