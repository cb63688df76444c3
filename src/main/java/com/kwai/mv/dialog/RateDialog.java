/*
 * Builds a centered rating prompt with a message, left and right buttons, a close button and a
 * tappable rate area. Each setter returns this for chaining and wraps the caller's listener so
 * that it runs first and the dialog is then dismissed. show starts the frame animation on the rate
 * image's background and dismiss stops it. The setters rely on the views that are found only when
 * the constructor gets a window.
 */
package com.kwai.mv.dialog;

import app.LayoutRes;
import app.StyleRes;
import app.ViewIds;
import app.profile.album.MiscUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class RateDialog extends Dialog {

    public ImageView closeButton;
    public ImageView rateImage;
    public View rateClickArea;
    public TextView messageView;
    public TextView leftButton;
    public TextView rightButton;

    public RateDialog(@NonNull Context context) {
        super(context, StyleRes.MusicClipDialog);

        // Without a window the view fields stay null, so every setter below would fail on its
        // view.
        if (getWindow() == null) return;

        setContentView(LayoutRes.dialog_rate);

        initViews();

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(90.0F);
            params.gravity = Gravity.CENTER;
        }
    }

    public RateDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * The listener may be null; the button still dismisses the dialog. A non-null listener runs
     * before the dismiss.
     */
    public RateDialog setLeftButton(String left, final View.OnClickListener listener) {
        leftButton.setText(left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                RateDialog.this.dismiss();
            }
        });
        return this;
    }

    public RateDialog setRightButton(String right, final View.OnClickListener listener) {
        rightButton.setText(right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                RateDialog.this.dismiss();
            }
        });
        return this;
    }


    public RateDialog setCloseListener(final View.OnClickListener listener) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                RateDialog.this.dismiss();
            }
        });
        return this;
    }

    /**
     * Only passes the flag to setCancelable; no button handler depends on it.
     */
    public RateDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);

        return this;
    }

    public RateDialog setRateClickListener(final View.OnClickListener listener) {
        rateClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                RateDialog.this.dismiss();
            }
        });
        return this;
    }


    public void initViews() {
        closeButton = findViewById(ViewIds.close);
        rateImage = findViewById(ViewIds.rate_img);
        rateClickArea = findViewById(ViewIds.rate_click);
        messageView = findViewById(ViewIds.text);
        leftButton = findViewById(ViewIds.left_btn);
        rightButton = findViewById(ViewIds.right_btn);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // The background is cast to AnimationDrawable, and a wrong type throws inside the try
            // and is only printed. The animation is stopped only while it is running.
            AnimationDrawable rabbitAnimation = (AnimationDrawable) rateImage.getBackground();
            if (rabbitAnimation != null && rabbitAnimation.isRunning()) {
                rabbitAnimation.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // The animation starts after super.show, so it starts only after super.show has run
            // without throwing.
            AnimationDrawable rabbitAnimation = (AnimationDrawable) rateImage.getBackground();
            if (rabbitAnimation != null) {
                rabbitAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
