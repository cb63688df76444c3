/*
 * Forwards preview player events to the ProgressHandler. Pause and play go to its view callback,
 * and play also hides the play icon. The first rendered frame dismisses the loading dialog and
 * shows the progress bar, and PCM audio goes to the renderer. The other events are ignored.
 */
package app.mv.edit;

import app.lanvaro.LanvaRoRenderer;

import android.view.View;

import com.kwai.video.editorsdk2.PreviewEventListenerV2;
import com.kwai.video.editorsdk2.PreviewPlayer;

public class PreviewEventAdapter implements PreviewEventListenerV2 {
    public final ProgressHandler presenter;
    /**
     * Starts true and is cleared by the first frame that has a positive render time, so that step
     * runs once per adapter.
     */
    public boolean firstFrame;

    public PreviewEventAdapter(ProgressHandler progressHandler) {
        presenter = progressHandler;
        firstFrame = true;
    }

    @Override
    public void onEnd(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onError(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onLoadedData(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onPause(PreviewPlayer previewPlayer) {
        // Only the view callback is told; the play icon is left as it is.
        presenter.callback.onExtraEvent();
    }

    @Override
    public void onPlay(PreviewPlayer previewPlayer) {
        presenter.callback.handleExtraAction();
        // The icon is hidden whenever playback starts, whatever started it.
        presenter.playIcon.setVisibility(View.GONE);
    }

    @Override
    public void onPlaying(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onSeeked(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onSeeking(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onTimeUpdate(PreviewPlayer previewPlayer, double time) {
    }

    @Override
    public void onWaiting(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onFrameRender(PreviewPlayer previewPlayer, double renderTime, long[] frameTimes) {
        // A frame with a render time of 0 does not count as the first frame.
        if (renderTime > 0.0d && firstFrame) {
            firstFrame = false;
            presenter.callback.dismissLoadingDialog();
            presenter.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSlideShowReady(PreviewPlayer previewPlayer) {
    }

    @Override
    public void onUpdatePCMData(byte[] pcmData, double previewTime, double sampleRate) {
        // PCM data is passed on only when a media renderer exists, and that renderer is cast to
        // LanvaRoRenderer.
        if (presenter.playerHelper != null && presenter.playerHelper.mediaRenderer != null) {
            ((LanvaRoRenderer) presenter.playerHelper.mediaRenderer).appendPcm(pcmData, previewTime);
        }

    }
}
