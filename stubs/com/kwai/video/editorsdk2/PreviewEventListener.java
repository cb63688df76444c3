// Stand-in for the native editor engine's preview player events. Every event has an empty default,
// so a listener takes only the ones it needs.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface PreviewEventListener {
    default void onAnimatedSubAssetsRender(PreviewPlayer player, double time, EditorSdk2.AnimatedSubAssetRenderData[] data) {
    }

    default void onDetached(PreviewPlayer player) {
    }

    default void onEnd(PreviewPlayer player) {
    }

    default void onEndNoFaceWarning(PreviewPlayer player) {
    }

    default void onError(PreviewPlayer player) {
    }

    /** time is the shown position in seconds; frameTimes the render timestamps of the frame. */
    default void onFrameRender(PreviewPlayer player, double time, long[] frameTimes) {
    }

    default void onHasNoFaceWarning(PreviewPlayer player) {
    }

    default void onLoadedData(PreviewPlayer player) {
    }

    default void onMvServiceDidInitialized(PreviewPlayer player) {
    }

    default void onPause(PreviewPlayer player) {
    }

    default void onPlay(PreviewPlayer player) {
    }

    default void onPlaying(PreviewPlayer player) {
    }

    default void onSeeked(PreviewPlayer player) {
    }

    default void onSeeking(PreviewPlayer player) {
    }

    default void onSlideShowReady(PreviewPlayer player) {
    }

    default void onTimeUpdate(PreviewPlayer player, double time) {
    }

    default void onWaiting(PreviewPlayer player) {
    }
}
