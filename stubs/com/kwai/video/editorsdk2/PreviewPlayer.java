// Stand-in for the native editor engine's preview player. It draws no frames; it runs the player's
// states on the main looper as the engine reports them: a project loads (onLoadedData), play starts
// a clock (onPlay, onPlaying, then onFrameRender/onTimeUpdate about every 33 ms), seek moves it
// (onSeeking, onSeeked), pause stops it (onPause), and at the project's end it loops or stops
// (onEnd). The project's length is the sum of its track assets' shown durations. The external
// filter is started (init) on the looper once the player is attached to a view, and released when
// it is detached, as the view's GL thread does.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class PreviewPlayer {
    /** Receives the quality report every report interval while realtime QoS runs. */
    public interface RealtimeStatsListener {
        void onRealtimeStatReady(PreviewPlayerQosInfo qosInfo);
    }

    static final long FRAME_MS = 33;

    public EditorSdk2.VideoEditorProject mProject;
    protected final Context mContext;
    protected final long mNativeSession;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreviewEventListener listener;
    /** The external filter the view's GL thread starts with the player's EGL context. */
    public ExternalFilterRequestListenerV2 externalFilterRequestListener;
    private EGLContext eglContext;
    private EditorSdk2.EditorSdkError error;
    private boolean playing;
    private boolean loop = true;
    private boolean released;
    private boolean attached;
    private ExternalFilterRequestListenerV2 startedFilter;
    private boolean newFrame;
    private double currentTime;
    private long lastTickMs;
    private int seekCount;
    private double playingDuration;
    private long uploadReportIntervalMs = 10000;
    private Timer realtimeStatsTimer;
    private final List<PreviewPlayerRealtimeStatsInfo> realtimeStats = new ArrayList<>();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || released) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            double step = (now - lastTickMs) / 1000.0;
            lastTickMs = now;
            playingDuration += step;
            currentTime += step;
            double duration = getDuration();
            if (currentTime >= duration) {
                if (loop && duration > 0) {
                    currentTime = currentTime % duration;
                } else {
                    currentTime = duration;
                    renderFrame();
                    playing = false;
                    if (listener != null) listener.onEnd(PreviewPlayer.this);
                    return;
                }
            }
            renderFrame();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public PreviewPlayer(Context context) {
        this(context, 0L);
    }

    public PreviewPlayer(Context context, long nativeSession) {
        this.mContext = context;
        this.mNativeSession = nativeSession;
    }

    public void setPreviewEventListener(PreviewEventListener listener) {
        this.listener = listener;
    }

    /** A plain listener is wrapped so that it is started and asked like a V2 one. */
    public void setExternalFilterRequestListener(final ExternalFilterRequestListener listener) {
        if (listener == null || listener instanceof ExternalFilterRequestListenerV2) {
            this.externalFilterRequestListener = (ExternalFilterRequestListenerV2) listener;
            return;
        }
        this.externalFilterRequestListener = new ExternalFilterRequestListenerV2() {
            @Override
            public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
                return listener.filterOriginalFrame(request);
            }

            @Override
            public void init(ExternalFilterInitParams params) {
                listener.init(params);
            }

            @Override
            public void releaseFilter(ExternalFilterReleaseParams params) {
                listener.releaseFilter(params);
            }
        };
    }

    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 listener) {
        this.externalFilterRequestListener = listener;
    }

    /** The view's GL thread hands over the EGL setup frames are drawn with. */
    public void setEglEnvironment(EGL10 egl, EGLDisplay display, EGLConfig config, EGLContext context) {
        this.eglContext = context;
    }

    /**
     * Draws the current frame on the view's GL thread. There is no decoded picture here, so the
     * surface is cleared to black and the frame counts as drawn.
     */
    public void drawFrame() {
        if (eglContext != null) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        newFrame = false;
    }

    /**
     * Writes the touch effects drawn during preview into the project. The stand-in records no
     * touch effects, so the project stays as it is.
     */
    public void storeMagicTouchDataToProject() throws java.io.IOException, EditorSdk2InternalErrorException {
    }

    /** Takes a project; the player reports onLoadedData and keeps its position inside it. */
    public void setProject(EditorSdk2.VideoEditorProject project) {
        this.mProject = project;
        updateProject();
    }

    public EditorSdk2.VideoEditorProject getProject() {
        return mProject;
    }

    /** Reloads the project after the caller changed it in place. */
    public void updateProject() {
        if (mProject == null) {
            return;
        }
        currentTime = Math.min(currentTime, getDuration());
        newFrame = true;
        if (listener != null) listener.onLoadedData(this);
    }

    /** The project's length in seconds: each track asset's clipped range, else its probed length. */
    public double getDuration() {
        double total = 0;
        if (mProject == null || mProject.trackAssets == null) {
            return 0;
        }
        for (EditorSdk2.TrackAsset t : mProject.trackAssets) {
            if (t == null) continue;
            if (t.clippedRange != null) {
                total += t.clippedRange.duration;
            } else if (t.probedAssetFile != null) {
                total += t.probedAssetFile.duration;
            }
        }
        return total;
    }

    public void play() {
        if (playing || released) {
            return;
        }
        if (mProject == null) {
            fail(1, "play without a project");
            return;
        }
        playing = true;
        if (currentTime >= getDuration()) {
            currentTime = 0;
        }
        lastTickMs = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onPlay(this);
            listener.onPlaying(this);
        }
        handler.postDelayed(tick, FRAME_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) listener.onPause(this);
    }

    public void seek(double time) {
        if (released) {
            return;
        }
        if (listener != null) listener.onSeeking(this);
        currentTime = Math.max(0, Math.min(time, getDuration()));
        lastTickMs = SystemClock.uptimeMillis();
        seekCount++;
        newFrame = true;
        if (listener != null) {
            listener.onSeeked(this);
            listener.onTimeUpdate(this, currentTime);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public EditorSdk2.EditorSdkError getError() {
        return error;
    }

    public void onAttachedView(int width, int height) {
        attached = true;
        newFrame = true;
        handler.post(() -> {
            if (attached && !released && startedFilter == null && externalFilterRequestListener != null) {
                startedFilter = externalFilterRequestListener;
                startedFilter.init(filterParams());
            }
        });
    }

    public void onDetachedView() {
        attached = false;
        if (startedFilter != null) {
            startedFilter.releaseFilter(filterParams());
            startedFilter = null;
        }
        if (listener != null) listener.onDetached(this);
    }

    /** Whether a frame was produced since the view last drew one. */
    public boolean hasNewFrame() {
        return newFrame;
    }

    public void notifyFrameDrawn(boolean keep) {
        newFrame = keep;
    }

    /** The engine's GL context handle; there is no native context here, so 0. */
    public long createNativeContext() {
        return 0L;
    }

    public void setUploadReportIntervalMs(long intervalMs) {
        this.uploadReportIntervalMs = intervalMs;
    }

    /** Takes a stats snapshot every second and hands the report to listener every report interval. */
    public void startRealtimeQosWithListener(final RealtimeStatsListener listener) {
        stopRealtimeQos();
        realtimeStatsTimer = new Timer("PreviewPlayerQos", true);
        realtimeStatsTimer.schedule(new TimerTask() {
            long lastReportMs;

            @Override
            public void run() {
                updateRealtimeStatsList();
                long now = SystemClock.elapsedRealtime();
                if (now - lastReportMs >= uploadReportIntervalMs) {
                    lastReportMs = now;
                    listener.onRealtimeStatReady(getPreviewQosInfo());
                }
            }
        }, 1000, 1000);
    }

    public void stopRealtimeQos() {
        if (realtimeStatsTimer != null) {
            realtimeStatsTimer.cancel();
            realtimeStatsTimer = null;
        }
    }

    /** Adds a snapshot of the playback state to the stats kept for the next report. */
    public synchronized void updateRealtimeStatsList() {
        EditorSdk2.RealtimeStats stats = new EditorSdk2.RealtimeStats();
        stats.isPlayerPaused = !playing;
        stats.isRenderPaused = !attached;
        stats.seekCount = seekCount;
        stats.playingDuration = playingDuration;
        stats.processMemorySizeKb = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
        realtimeStats.add(new StatsSnapshot(stats));
    }

    /** The stats gathered since the last report; taking them starts a new report. */
    public synchronized PreviewPlayerQosInfo getPreviewQosInfo() {
        List<PreviewPlayerRealtimeStatsInfo> taken = new ArrayList<>(realtimeStats);
        realtimeStats.clear();
        return new PreviewPlayerQosInfo() {
            @Override
            public String getJson() {
                if (taken.isEmpty()) {
                    return "";
                }
                List<Map<String, Object>> maps = new ArrayList<>();
                for (PreviewPlayerRealtimeStatsInfo info : taken) {
                    maps.add(info.serializeToMap());
                }
                Map<String, Object> json = new HashMap<>();
                json.put("editor_qos_stats", maps);
                return new Gson().toJson(json);
            }

            @Override
            public List<PreviewPlayerRealtimeStatsInfo> getRealtimeStats() {
                return taken;
            }
        };
    }

    /** One stats snapshot of this player. */
    static final class StatsSnapshot implements PreviewPlayerRealtimeStatsInfo {
        final EditorSdk2.RealtimeStats stats;

        StatsSnapshot(EditorSdk2.RealtimeStats stats) {
            this.stats = stats;
        }

        @Override public int getAudioBufferedDataSizeKB() { return stats.audioBufferedDataSize; }
        @Override public double getCurrentDecoderTick() { return stats.currentDecoderTick; }
        @Override public double getCurrentTrackFps() { return stats.currentTrackFps; }
        @Override public int getDroppedFrameCount() { return stats.droppedFrameCount; }
        @Override public double getPlayFps() { return stats.playFps; }
        @Override public double getPlayingDuration() { return stats.playingDuration; }
        @Override public int getProcessCpuUsage() { return stats.processCpuUsage; }
        @Override public int getProcessMemorySize() { return stats.processMemorySizeKb; }
        @Override public double getRenderFps() { return stats.renderFps; }
        @Override public int getSeekCount() { return stats.seekCount; }
        @Override public int getStutterCount() { return stats.stutterCount; }
        @Override public int getSystemCpuUsage() { return stats.systemCpuUsage; }
        @Override public int getVideoBufferedFrameCount() { return stats.videoBufferedFrameCount; }
        @Override public boolean isPlayerPaused() { return stats.isPlayerPaused; }
        @Override public boolean isRenderPaused() { return stats.isRenderPaused; }

        @Override
        public Map<String, Object> serializeToMap() {
            Map<String, Object> info = new HashMap<>();
            info.put("process_memory_size_KB", stats.processMemorySizeKb);
            info.put("is_player_paused", stats.isPlayerPaused);
            info.put("is_render_paused", stats.isRenderPaused);
            info.put("seek_count", stats.seekCount);
            info.put("playing_duration", stats.playingDuration);
            Map<String, Object> result = new HashMap<>();
            result.put("preview_player_realtime", info);
            return result;
        }
    }

    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacks(tick);
        stopRealtimeQos();
    }

    private ExternalFilterParams filterParams() {
        ExternalFilterParams params = new ExternalFilterParams();
        params.setEglContext(eglContext);
        params.setExternalFilterRequestType(ExternalFilterRequestType.EXTERNAL_REQUEST_TYPE_PREVIEW_PLAYER);
        return params;
    }

    private void renderFrame() {
        newFrame = true;
        if (listener != null) {
            listener.onFrameRender(this, currentTime, new long[]{SystemClock.uptimeMillis()});
            listener.onTimeUpdate(this, currentTime);
        }
    }

    private void fail(int code, String message) {
        EditorSdk2.EditorSdkError e = new EditorSdk2.EditorSdkError();
        e.code = code;
        e.message = message;
        error = e;
        if (listener != null) listener.onError(this);
    }
}
