// Stand-in for the native editor engine's preview view: a TextureView that holds the preview
// player it shows, whether to keep the last frame, and its paused state. There is no GL thread, so
// queued events run on the main looper; the player is attached when it is set (also while paused:
// the app sets its first player right after pausing the view) and detached when replaced.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

public class PreviewTextureView extends TextureView implements IPreviewTexture {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreviewPlayer player;
    private boolean keepLastFrame = true;
    private boolean paused;

    public PreviewTextureView(Context context) {
        this(context, null);
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
    }

    @Override
    public void setPreviewPlayer(PreviewPlayer newPlayer) {
        if (newPlayer == player) {
            return;
        }
        if (player != null) {
            player.onDetachedView();
        }
        player = newPlayer;
        if (player != null) {
            player.onAttachedView(getWidth(), getHeight());
        }
    }

    @Override
    public PreviewPlayer getPlayer() {
        return player;
    }

    @Override
    public boolean isKeepLastFrame() {
        return keepLastFrame;
    }

    @Override
    public void setKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void queueEvent(Runnable r) {
        handler.post(r);
    }
}
