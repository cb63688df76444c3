/*
 * Shows a top-of-screen banner for a failed video upload, with a thumbnail loaded from a file, a
 * message, a retry button and a close button. show schedules a dismissal 5 seconds later on a
 * main-thread handler. dismiss clears that handler's pending work, so closing early leaves no
 * delayed task behind. Retry calls the optional listener and then closes the banner.
 */
package com.kwai.mv.dialog;

import app.LayoutRes;
import app.SafeRunnable;
import app.StyleRes;
import app.ViewIds;
import app.profile.album.MiscUtils;
import app.resource.drawable2.AnimRes;

import com.bumptech.glide.Glide;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class VideoUploadFailedDialog extends Dialog {
    /**
     * The handler is bound to the main looper, so the delayed dismissal runs on the UI thread,
     * whichever thread called show.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView messageView;
    public ImageView retryButton;
    public ImageView closeButton;
    public ImageView thumbnailView;

    public interface OnRetryListener {
        void onRetry();
    }

    public VideoUploadFailedDialog(Context context, File thumbnailFile, String failedMessage, OnRetryListener onRetryListener) {
        super(context, StyleRes.transparentDialog);
        // Without a window the constructor returns early. The layout, views and listeners are then
        // never set up.
        if (getWindow() == null) {
            return;
        }
        setContentView(LayoutRes.dialog_video_upload_failed);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(AnimRes.Theme_SlideOutUp);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width matches the parent and the height is a fixed 92dp. The gravity pins the
            // banner to the top edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = MiscUtils.dpToPx(92.0f);
            lp.horizontalMargin = 0.0f;
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        this.thumbnailView = (ImageView) findViewById(ViewIds.img);
        this.messageView = (TextView) findViewById(ViewIds.msg);
        this.retryButton = (ImageView) findViewById(ViewIds.retry);
        this.closeButton = (ImageView) findViewById(ViewIds.close);
        // Glide loads the thumbnail file asynchronously and center-crops it to fill the image
        // view.
        Glide.with(context).asDrawable().load(thumbnailFile).centerCrop().into(this.thumbnailView);
        this.messageView.setText(failedMessage);
        this.retryButton.setOnClickListener(view -> {
            // A null listener is allowed. Retry then just closes the banner.
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
            dismiss();
        });
        this.closeButton.setOnClickListener(view -> dismiss());
    }

    @Override
    public void dismiss() {
        try {
            // Removing all callbacks here cancels the 5-second auto-dismiss whenever the banner is
            // closed earlier.
            this.mainHandler.removeCallbacksAndMessages(null);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            this.mainHandler.postDelayed(new SafeRunnable() {
                @Override
                public void execute() throws Throwable {
                    // The check skips the second dismiss when the dialog is already gone.
                    if (VideoUploadFailedDialog.this.isShowing()) {
                        VideoUploadFailedDialog.this.dismiss();
                    }
                }
            }, 5000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
