package com.kwai.mv.shot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The shutter area of the shoot screen. It shows the recording look while a segment records
 * (selected) and the normal look otherwise.
 */
public class ShotControllerLayout extends FrameLayout {
    private boolean recording;

    public ShotControllerLayout(Context context) {
        this(context, null);
    }

    public ShotControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRecording() {
        return recording;
    }

    /** Recording started or resumed. */
    public void onResume() {
        setRecording(true);
    }

    /** Recording paused: back to the normal look. */
    public void onPause() {
        setRecording(false);
    }

    /** The screen is left: back to the normal look. */
    public void onExit() {
        setRecording(false);
    }

    public void showNormalView() {
        setRecording(false);
    }

    /** The normal look, with any pressed state cleared. */
    public void resetToNormal() {
        setPressed(false);
        setRecording(false);
    }

    private void setRecording(boolean recording) {
        this.recording = recording;
        setSelected(recording);
    }
}
