// Stand-in for the native editor engine's preview surface contract: the view that shows a preview
// player, pauses and resumes its GL thread, and can keep the last frame.
package com.kwai.video.editorsdk2;

public interface IPreviewTexture {
    void setPreviewPlayer(PreviewPlayer player);

    PreviewPlayer getPlayer();

    boolean isKeepLastFrame();

    void setKeepLastFrame(boolean keepLastFrame);

    void onPause();

    void onResume();

    void queueEvent(Runnable r);
}
