// Stand-in for the native editor engine's preview player events, second form: adds the render
// position detail and the PCM data being played.
package com.kwai.video.editorsdk2;

public interface PreviewEventListenerV2 extends PreviewEventListener {
    default void onTimeUpdateWithRenderPosDetail(PreviewPlayer player, RenderPosDetail detail) {
    }

    default void onUpdatePCMData(byte[] pcm, double time, double duration) {
    }
}
