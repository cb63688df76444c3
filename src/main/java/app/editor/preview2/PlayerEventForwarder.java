/*
 * Receives every preview event from the base player on behalf of an EditorPlayer and passes it to
 * whatever listener that player currently holds. It reads the owner's volatile previewListener at
 * each event, so listeners can be set or cleared at any time, and events that arrive while none is
 * set are dropped. Frame renders also feed the owner's first-frame timing.
 */
package app.editor.preview2;

import android.os.SystemClock;

import com.kwai.video.editorsdk2.PreviewEventListenerV2;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.RenderPosDetail;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class PlayerEventForwarder implements PreviewEventListenerV2 {
    public final EditorPlayer owner;
    /**
     * Elapsed-realtime value taken in the EditorPlayer constructor just before this forwarder was
     * registered; first-frame time is measured from it.
     */
    public final long startTimeMs;

    /**
     * Built inside the EditorPlayer constructor, so owner fields are read only in later callbacks.
     */
    public PlayerEventForwarder(EditorPlayer player, long startTimeMs) {
        this.owner = player;
        this.startTimeMs = startTimeMs;
    }

    @Override
    public void onAnimatedSubAssetsRender(PreviewPlayer p, double time, EditorSdk2.AnimatedSubAssetRenderData[] animatedSubAssetRenderData) {
        if (owner.previewListener != null) {
            owner.previewListener.onAnimatedSubAssetsRender(p, time, animatedSubAssetRenderData);
        }
    }

    @Override
    public void onDetached(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onDetached(p);
        }
    }

    @Override
    public void onEnd(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onEnd(p);
        }
    }

    @Override
    public void onEndNoFaceWarning(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onEndNoFaceWarning(p);
        }
    }

    @Override
    public void onError(PreviewPlayer p) {
        // Only forwarded here; EditorPlayer.release checks getError separately when it picks the
        // reported outcome.
        if (owner.previewListener != null) {
            owner.previewListener.onError(p);
        }
    }

    @Override
    public void onFrameRender(PreviewPlayer p, double time, long[] timeRange) {
        // Recorded once. The first render stores the time since construction, so a player built at
        // 1000 ms whose first frame comes at 1350 ms stores 350. EditorPlayer.release reports this
        // value.
        if (owner.firstFrameMs == 0) {
            owner.firstFrameMs = SystemClock.elapsedRealtime() - startTimeMs;
        }
        if (owner.previewListener != null) {
            owner.previewListener.onFrameRender(p, time, timeRange);
        }
    }

    @Override
    public void onHasNoFaceWarning(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onHasNoFaceWarning(p);
        }
    }

    @Override
    public void onLoadedData(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onLoadedData(p);
        }
    }

    @Override
    public void onMvServiceDidInitialized(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onMvServiceDidInitialized(p);
        }
    }

    @Override
    public void onPause(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onPause(p);
        }
    }

    @Override
    public void onPlay(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onPlay(p);
        }
    }

    @Override
    public void onPlaying(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onPlaying(p);
        }
    }

    @Override
    public void onSeeked(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onSeeked(p);
        }
    }

    @Override
    public void onSeeking(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onSeeking(p);
        }
    }

    @Override
    public void onSlideShowReady(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onSlideShowReady(p);
        }
    }

    /**
     * Plain time updates reach every listener, while the detailed variant below reaches only V2
     * listeners.
     */
    @Override
    public void onTimeUpdate(PreviewPlayer p, double time) {
        if (owner.previewListener != null) {
            owner.previewListener.onTimeUpdate(p, time);
        }
    }

    @Override
    public void onTimeUpdateWithRenderPosDetail(PreviewPlayer p, RenderPosDetail renderPosDetail) {
        // previewListener is typed as the base interface, so these V2-only events reach it only
        // when it also implements PreviewEventListenerV2; other listeners never see them.
        if (owner.previewListener != null && owner.previewListener instanceof PreviewEventListenerV2) {
            ((PreviewEventListenerV2) owner.previewListener).onTimeUpdateWithRenderPosDetail(p, renderPosDetail);
        }
    }

    @Override
    public void onUpdatePCMData(byte[] bytes, double time, double duration) {
        // Raw PCM bytes, with their time and duration, follow the same V2-only rule.
        if (owner.previewListener != null && owner.previewListener instanceof PreviewEventListenerV2) {
            ((PreviewEventListenerV2) owner.previewListener).onUpdatePCMData(bytes, time, duration);
        }
    }

    @Override
    public void onWaiting(PreviewPlayer p) {
        if (owner.previewListener != null) {
            owner.previewListener.onWaiting(p);
        }
    }
}
