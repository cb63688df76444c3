// Stand-in for the vendor media player (IJK fork with a native core, not served by any registry).
// It decodes nothing: prepareAsync fetches the source (a local file or an http(s) url) into the
// stand-in AwesomeCache folder,
// reads the duration and frame size from the mp4 header, and a clock then plays the timeline, so
// the app's player code runs its states (prepare, start, pause, seek, loop, complete, release).
// Callbacks arrive on the main looper, as the native player's event handler delivers them. It
// serves the debug overlay the source, its size, length, position and cache state.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import app.player.debuginfo.model.DebugInfo;

import com.kwai.cache.AwesomeCache;
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;
import com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew;

public class IjkMediaPlayer implements IMediaPlayer, KwaiPlayerDebugInfoView.DebugInfoProvider {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_ERROR_IO = -1004;
    public static final int MEDIA_ERROR_MALFORMED = -1007;
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    public static final int MEDIA_ERROR_TIMED_OUT = -110;
    /** Info sent each time a looping source reaches its end and starts again. */
    public static final int MEDIA_INFO_LOOP_COMPLETED = 10101;

    private static final long TICK_MS = 40;

    private final Context context;
    private final boolean cacheEnabled;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private String cacheKey;
    private File mediaFile;
    private boolean downloaded;
    private volatile boolean released;
    private boolean prepared;
    private boolean playing;
    private boolean renderedFirstFrame;
    private boolean looping;
    private long durationMs;
    private int width;
    private int height;
    private long positionMs;
    private long playStartUptime;
    private float leftVolume = 1f, rightVolume = 1f;
    private Surface surface;
    private SurfaceHolder display;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnVideoSizeChangedListener sizeListener;

    private final Runnable tick = this::onTick;

    public IjkMediaPlayer(Context context) {
        this(context, true);
    }

    private IjkMediaPlayer(Context context, boolean cacheEnabled) {
        this.context = context;
        this.cacheEnabled = cacheEnabled;
    }

    /** Loads the native library in the real player; the stand-in has none. */
    public static void native_profileBegin(String libName) {
    }

    public static class Builder {
        private final Context context;
        private boolean cache;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableCache(boolean enable) {
            cache = enable;
            return this;
        }

        /** Preload length before start; the stand-in always loads the whole source. */
        public Builder setPreLoadDurationMs(int type, long durationMs) {
            return this;
        }

        public IjkMediaPlayer build() {
            return new IjkMediaPlayer(context, cache);
        }
    }

    public void setCacheMode(int mode) {
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    @Override
    public synchronized void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        final String source;
        synchronized (this) {
            source = path;
            if (source == null) {
                throw new IllegalStateException("setDataSource first");
            }
        }
        Thread loader = new Thread(() -> load(source), "IjkStandInLoader");
        loader.setDaemon(true);
        loader.start();
    }

    private void load(String source) {
        try {
            File file = fetch(source);
            long[] header = readMp4Header(file);
            // A file with no mvhd box, such as an flv or a stream that is not mp4, ends here in
            // MEDIA_ERROR_UNSUPPORTED, while the real player demuxes many container formats
            // through its FFmpeg core.
            if (header == null) {
                post(() -> notifyError(MEDIA_ERROR_UNSUPPORTED, 0));
                return;
            }
            synchronized (this) {
                if (released) {
                    return;
                }
                mediaFile = file;
                durationMs = header[0];
                width = (int) header[1];
                height = (int) header[2];
                prepared = true;
            }
            post(() -> {
                if (sizeListener != null && width > 0 && height > 0) {
                    sizeListener.onVideoSizeChanged(this, width, height, 1, 1);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            });
        } catch (IOException e) {
            post(() -> notifyError(MEDIA_ERROR_IO, 0));
        }
    }

    private File fetch(String source) throws IOException {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            File file = new File(source.startsWith("file://") ? source.substring(7) : source);
            if (!file.isFile()) {
                throw new IOException("no such file: " + file);
            }
            reportBuffering(100);
            return file;
        }
        String key = cacheKey != null ? cacheKey : Integer.toHexString(source.hashCode());
        File target = AwesomeCache.cachedFile(context, key);
        if (cacheEnabled && AwesomeCache.isCacheEnabled() && target.isFile() && target.length() > 0) {
            reportBuffering(100);
            return target;
        }
        File partial = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("http " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long read = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (released) {
                        throw new IOException("released");
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        reportBuffering(percent);
                    }
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("cannot keep " + target);
            }
            downloaded = !cacheEnabled || !AwesomeCache.isCacheEnabled();
            reportBuffering(100);
            return target;
        } finally {
            connection.disconnect();
        }
    }

    private void reportBuffering(int percent) {
        post(() -> {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(this, percent);
            }
        });
    }

    /** Duration (ms) from moov/mvhd and the first non-zero frame size from moov/trak/tkhd; null if there is no mvhd. */
    static long[] readMp4Header(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long[] result = new long[]{-1, 0, 0};
            walkBoxes(in, 0, in.length(), result);
            return result[0] < 0 ? null : result;
        }
    }

    private static void walkBoxes(RandomAccessFile in, long start, long end, long[] result) throws IOException {
        long offset = start;
        while (offset + 8 <= end) {
            in.seek(offset);
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - offset;
            }
            if (size < header || offset + size > end) {
                return;
            }
            long body = offset + header;
            if (type == box("moov") || type == box("trak")) {
                walkBoxes(in, body, offset + size, result);
            } else if (type == box("mvhd")) {
                in.seek(body);
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                result[0] = timescale == 0 ? 0 : duration * 1000 / timescale;
            } else if (type == box("tkhd") && result[1] == 0) {
                // width and height are the last 8 bytes, 16.16 fixed point
                in.seek(offset + size - 8);
                result[1] = (in.readInt() >>> 16);
                result[2] = (in.readInt() >>> 16);
            }
            offset += size;
        }
    }

    private static int box(String name) {
        return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
    }

    @Override
    public synchronized void start() {
        if (!prepared || released || playing) {
            return;
        }
        if (positionMs >= durationMs) {
            positionMs = 0;
        }
        playing = true;
        playStartUptime = SystemClock.uptimeMillis();
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;
            post(() -> notifyInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0));
        }
        main.postDelayed(tick, TICK_MS);
    }

    private void onTick() {
        boolean loopCompleted = false;
        boolean completed = false;
        synchronized (this) {
            if (!playing || released) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            positionMs += now - playStartUptime;
            playStartUptime = now;
            if (positionMs >= durationMs) {
                if (looping) {
                    positionMs = durationMs > 0 ? positionMs % durationMs : 0;
                    loopCompleted = true;
                } else {
                    positionMs = durationMs;
                    playing = false;
                    completed = true;
                }
            }
            if (playing) {
                main.postDelayed(tick, TICK_MS);
            }
        }
        if (loopCompleted) {
            notifyInfo(MEDIA_INFO_LOOP_COMPLETED, 0);
        }
        if (completed && completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public synchronized void pause() {
        if (!playing) {
            return;
        }
        positionMs += SystemClock.uptimeMillis() - playStartUptime;
        playing = false;
        main.removeCallbacks(tick);
    }

    @Override
    public synchronized void seekTo(long msec) {
        positionMs = Math.max(0, Math.min(msec, durationMs));
        playStartUptime = SystemClock.uptimeMillis();
    }

    @Override
    public synchronized void release() {
        released = true;
        playing = false;
        prepared = false;
        main.removeCallbacks(tick);
        if (downloaded && mediaFile != null) {
            mediaFile.delete();
        }
        surface = null;
        display = null;
    }

    @Override
    public synchronized boolean isPlaying() {
        return playing;
    }

    @Override
    public synchronized long getDuration() {
        return prepared ? durationMs : 0;
    }

    @Override
    public synchronized long getCurrentPosition() {
        return playing ? Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playStartUptime) : positionMs;
    }

    public synchronized float getDecodedVideoWidth() {
        return width;
    }

    public synchronized float getDecodedVideoHeight() {
        return height;
    }

    @Override
    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
    }

    public synchronized boolean isLooping() {
        return looping;
    }

    @Override
    public synchronized void setVolume(float left, float right) {
        // The two volumes are only stored in this stub, with no audio produced; the real player
        // applies them to its audio output.
        leftVolume = left;
        rightVolume = right;
    }

    @Override
    public synchronized void setSurface(Surface surface) {
        // The surface is only held until release, and no frame is ever drawn on it, unlike the
        // real player, which renders decoded video onto the surface it is given.
        this.surface = surface;
    }

    @Override
    public synchronized void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    private void post(Runnable runnable) {
        main.post(() -> {
            if (!released) {
                runnable.run();
            }
        });
    }

    private void notifyInfo(int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, extra);
        }
    }

    private void notifyError(int what, int extra) {
        synchronized (this) {
            playing = false;
            main.removeCallbacks(tick);
        }
        if (errorListener == null || !errorListener.onError(this, what, extra)) {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    /** What the debug overlay shows: the source, its size and length, position and cache state. */
    @Override
    public synchronized DebugInfo getDebugInfo() {
        DebugInfo info = new DebugInfo();
        info.sdkVersion = "ijk stand-in";
        info.config.inputUrl = path;
        info.config.options.put("cacheKey", cacheKey);
        info.config.options.put("looping", looping);
        AppVodQosDebugInfoNew qos = new AppVodQosDebugInfoNew();
        qos.metaWidth = width;
        qos.metaHeight = height;
        qos.metaDurationMs = durationMs;
        qos.currentPositionMs = getCurrentPosition();
        qos.playableDurationMs = prepared ? durationMs : 0;
        qos.currentState = released ? "released" : playing ? "playing" : prepared ? "prepared" : "preparing";
        qos.cacheEnabled = cacheEnabled && AwesomeCache.isCacheEnabled();
        qos.cacheTotalBytes = mediaFile != null ? mediaFile.length() : 0;
        qos.cacheDownloadedBytes = qos.cacheTotalBytes;
        qos.cacheIsReadingCachedFile = mediaFile != null;
        qos.cacheCurrentReadingUri = mediaFile != null ? mediaFile.getPath() : null;
        info.qos = qos;
        return info;
    }
}
