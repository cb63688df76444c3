/*
 * Shows a full-screen loading dialog that the user cannot cancel: a spinning icon plus a back
 * button wired to a listener supplied by the caller. show() starts an endlessly repeating rotation
 * on the icon unless one is already running, and dismiss() and hide() end a running rotation. A
 * system back press is turned into a click on the back button, so the same listener handles both
 * ways of backing out.
 */
package com.kwai.mv.edit;

import app.LayoutRes;
import app.StyleRes;
import app.ViewIds;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Editing loading dialog presentation class
 */

public class EditLoadingDialog extends Dialog {

    public ImageView backButton;
    public ImageView loadingIcon;
    /**
     * Null until the first show(). dismiss() or hide() ends a running animator and sets this back
     * to null, so the next show() builds a fresh one.
     */
    public ObjectAnimator loadingAnimator;

    public EditLoadingDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, StyleRes.transparentDialog);
        setContentView(LayoutRes.dialog_edit_loading);
        // Turns off dismissal by back press and outside touch; onBackPressed below ignores this
        // flag and forwards to the back button instead.
        setCancelable(false);
        // If there is no window, the null check skips the layout changes below.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = 0;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        // Must follow setContentView, which makes the views findable, and precede the listener
        // assignment below, because backButton is null until initViews runs.
        initViews();

        backButton.setOnClickListener(listener);
    }

    public void initViews() {
        // findViewById returns null if the inflated layout lacks either ID.
        backButton = findViewById(ViewIds.back_btn);
        loadingIcon = findViewById(ViewIds.iv_loading);
    }

    @Override
    public void dismiss() {
        // Any exception from super.dismiss or the animator is printed and swallowed; if
        // super.dismiss throws, the animator is left running.
        try {
            super.dismiss();
            // Only a running animator is ended and cleared; a non-null animator that is not
            // running keeps its reference.
            if (loadingAnimator != null && loadingAnimator.isRunning()) {
                loadingAnimator.end();
                loadingAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        try {
            super.hide();
            // Same stop-and-clear rule as dismiss(), so hiding also stops the spin and a later
            // show() restarts it.
            if (loadingAnimator != null && loadingAnimator.isRunning()) {
                loadingAnimator.end();
                loadingAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the caller's click listener rather than Dialog's
        // default cancel handling.
        backButton.performClick();
    }

    @Override
    public void show() {
        try {
            super.show();
            // Repeated show() calls while spinning do not stack animators; a new one is built only
            // when none exists or the old one stopped.
            if (loadingAnimator == null || !loadingAnimator.isRunning()) {
                // One full turn of 0 to 360 degrees every 1000 ms at constant speed, restarting
                // from 0 forever, so the icon spins without pausing.
                loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
                loadingAnimator.setDuration(1000L);
                loadingAnimator.setInterpolator(new LinearInterpolator());
                loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
                loadingAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
