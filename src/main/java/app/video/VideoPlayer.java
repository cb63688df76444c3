/*
 * Wraps a MediaPlayer whose video goes into an external OES texture through a SurfaceTexture. It
 * can draw the frame directly or copy it into an offscreen texture sized to the video. init sets
 * the data source, builds the GL texture unless audioOnly, installs listeners and prepares
 * asynchronously. play and seekTo requests made before preparation, or while a seek is in flight,
 * are queued in taskQueue. They run under lock when preparation or a seek completes, or when
 * isPlaying is polled. frameReady, set in onFrameAvailable, tells the GL-side methods that a new
 * frame waits to be latched.
 */
package app.video;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import app.gl.GlRenderer;

import org.wysaid.common.Common;
import org.wysaid.common.FrameBufferObject;
import org.wysaid.nativePort.CGEMediaPlayerInterface;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.nativePort.CGENativeLibraryLoader;

public class VideoPlayer implements CGEMediaPlayerInterface, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Null after release, or after a path source fails in init. The playback and query methods
     * check for null first.
     */
    public MediaPlayer player;
    public GlRenderer filter;
    public SurfaceTexture surfaceTexture;
    public int textureId = 0;
    /**
     * Set by onFrameAvailable and cleared when render or getVideoFrame latches the frame with
     * updateTexImage.
     */
    public boolean frameReady = false;
    /**
     * Stays true once any frame arrives; only setupVideoTexture resets it.
     */
    public boolean firstFrameArrived = false;
    public FrameBufferObject frameBuffer;
    public int[] videoSize = {0, 0};
    /**
     * Set by the size listener when the dimensions differ, which makes getVideoFrame rebuild its
     * target texture.
     */
    public boolean sizeChanged = false;
    /**
     * Texture behind frameBuffer; 0 means none has been allocated yet.
     */
    public int frameBufferTexture = 0;
    public String path;
    public OnPreparedCallback preparedCallback;
    public OnCompleteCallback completeCallback;
    public OnErrorCallback errorCallback;
    /**
     * Guards prepared, seeking and queue draining. The synchronized methods take this first and
     * then lock.
     */
    public final Object lock = new Object();
    public boolean audioOnly;
    public boolean prepared = false;
    /**
     * True from the moment a seek is issued until onSeekComplete, so at most one seek is in
     * flight.
     */
    public boolean seeking = false;
    public TaskQueue taskQueue = new TaskQueue();

    /**
     * Ends the current seek and runs queued work, such as the next queued seek. A completion that
     * arrives before preparation is ignored.
     */
    public MediaPlayer.OnSeekCompleteListener seekListener = new MediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(MediaPlayer player) {
            if (prepared) {
                synchronized (lock) {
                    seeking = false;
                    taskQueue.drain();
                }
            }
        }
    };

    public VideoPlayer(String path, boolean audioOnly) {
        this.path = path;
        this.audioOnly = audioOnly;
        this.player = new MediaPlayer();
    }

    /**
     * Builds the shader that samples the external texture, then creates that texture and a
     * SurfaceTexture on it and sends the player's output there. Returns false, leaving filter
     * null, when the program fails to build. It needs a current GL context on the calling thread.
     */
    public final boolean setupVideoTexture() {
        GlRenderer renderer = new GlRenderer();
        if (!renderer.setUpProgram("attribute vec2 vPosition;\nvarying vec2 texCoord;\nuniform mat2 rotation;\nuniform vec2 flipScale;\nvoid main()\n{\n   gl_Position = vec4(vPosition, 0.0, 1.0);\n   texCoord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n}", "#extension GL_OES_EGL_image_external : require\nprecision highp float;\nvarying vec2 texCoord;\nuniform samplerExternalOES inputImageTexture;\nvoid main()\n{\n   gl_FragColor = texture2D(inputImageTexture, texCoord);\n}")) {
            renderer.release();
            renderer = null;
        }
        filter = renderer;
        if (filter == null) {
            return false;
        }
        // Flips the vertical texture coordinate. With an identity rotation, vertex (1, 1) gives
        // (0.5, 0.5) times (1, -1) plus 0.5, which is texCoord (1, 0).
        filter.setFlipScale(1.0f, -1.0f);
        int[] videoTextures = new int[1];
        GLES20.glGenTextures(videoTextures.length, videoTextures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTextures[0]);
        // Linear filtering with clamp-to-edge wrapping.
        Common.texParamHelper(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        textureId = videoTextures[0];
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        this.player.setSurface(surface);
        surface.release();
        frameReady = false;
        firstFrameArrived = false;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return true;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only flags the frame; the texture is updated later, on the GL thread, by render or
        // getVideoFrame.
        frameReady = true;
        firstFrameArrived = true;
    }

    @Override
    public void render() {

        if (frameReady) {
            // updateTexImage runs under this, the same monitor the synchronized playback methods
            // hold.
            synchronized (this) {
                frameReady = false;
                surfaceTexture.updateTexImage();
            }
        }

        if (filter != null) {
            // Draws the latest latched frame into whatever framebuffer is bound; without a new
            // frame, the previous one is drawn again.
            filter.drawTexture(textureId);
        }

    }

    /**
     * Scratch array that holds the previously bound framebuffer name during getVideoFrame.
     */
    public int[] viewport = new int[1];

    @Override
    public int getVideoFrame() {
        if (frameReady) {
            synchronized (this) {
                frameReady = false;
                surfaceTexture.updateTexImage();
            }
        }

        int[] viewportOut = new int[4];
        // remember the current framebuffer and viewport to restore them afterwards
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, viewport, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewportOut, 0);
        // Rebuilds the target when the size changed or nothing is allocated yet. For example, a
        // stream reporting 1280x720 gets a blank 1280x720 texture attached to the framebuffer
        // object.
        if (sizeChanged || frameBuffer == null || frameBufferTexture == 0) {
            if (frameBuffer == null) {
                frameBuffer = new FrameBufferObject();
            }

            // The old texture is deleted before a new one is allocated at the new size.
            if (frameBufferTexture > 0) {
                int[] arrayOfInt = {frameBufferTexture};
                GLES20.glDeleteTextures(1, arrayOfInt, 0);
            }

            frameBufferTexture = Common.genBlankTextureID(videoSize[0], videoSize[1]);

            frameBuffer.bindTexture(frameBufferTexture);
        }

        frameBuffer.bind();
        // Renders at the video's own size, whatever the caller's viewport is.
        GLES20.glViewport(0, 0, videoSize[0], videoSize[1]);
        if (filter != null) {
            filter.drawTexture(textureId);
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, viewport[0]);
        GLES20.glViewport(viewportOut[0], viewportOut[1], viewportOut[2], viewportOut[3]);
        // The returned texture holds the frame just drawn and is reused on later calls until the
        // size changes.
        return frameBufferTexture;
    }


    @Override
    public float getCurrentPosition() {
        if (player != null) {
            // MediaPlayer reports an int in milliseconds, widened here to float.
            return player.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public float getDuration() {
        if (player != null) {
            return player.getDuration();
        }

        return 0;
    }

    @Override
    public int[] getVideoSize() {
        // Returns the live array. The size listener replaces the array rather than writing into
        // it, so a held reference keeps the old size.
        return videoSize;
    }

    @Override
    public boolean hasFirstVideoFrameArrived() {
        return firstFrameArrived;
    }

    @Override
    public boolean isLooping() {
        if (player != null) {
            return player.isLooping();
        }

        return false;
    }

    @Override
    public boolean isPlaying() {
        if (prepared) {
            // Once prepared and with no seek pending, polling here also runs tasks still in the
            // queue.
            if (!seeking && !taskQueue.tasks.isEmpty()) {
                synchronized (lock) {
                    taskQueue.drain();
                }
            }
        }


        if (player != null) {
            return player.isPlaying();
        }

        return false;
    }

    public static void logInfo(String log) {
        Log.i("CGEMediaPlayer", log);
    }

    /**
     * Returns false when the data source cannot be set or the video texture cannot be built.
     * Otherwise it returns true at once, and preparation finishes later in onPrepared.
     */
    @Override
    public synchronized boolean init() {

        try {
            boolean isAndroidAsset = CGENativeLibrary.isAndroidAsset(path);
            if (isAndroidAsset) {
                AssetManager assetManager = CGENativeLibraryLoader.appContext().getAssets();
                try {
                    AssetFileDescriptor fd = assetManager.openFd(CGENativeLibrary.unwrapPathWithAndroidAsset(path));
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    // The asset descriptor is closed once setDataSource has taken it.
                    fd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                player.setDataSource(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CGEMediaPlayer", "failed to setDataSource");
            // Only a failure on the plain path branch reaches this catch and clears player. Asset
            // failures return from the inner catch with player still set.
            player = null;
            return false;
        }

        // Audio-only players skip the GL setup and never produce frames.
        if (!audioOnly && !setupVideoTexture()) {
            Log.e("CGEMediaPlayer", "failed to initVideo ");
            return false;
        }

        this.player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                VideoPlayer videoPlayer = VideoPlayer.this;
                // For example, a report of 1280x720 followed by one of 1920x1080 sets sizeChanged
                // to true; a repeat of the stored size sets it false.
                videoPlayer.sizeChanged = (width == videoSize[0] && height == videoSize[1]) ? false : true;
                videoSize = new int[]{width, height};
            }
        });

        this.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorCallback != null) {
                    VideoPlayer.this.errorCallback.onError(what, String.valueOf(extra));
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });

        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                VideoPlayer.logInfo("onCompletion");
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }
        });

        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Marks the player prepared, notifies the callback, then runs the requests queued
                // before preparation. All of this happens under lock, so a play racing this
                // callback either queues before the drain or sees prepared as true.
                synchronized (lock) {
                    prepared = true;
                    if (preparedCallback != null) {
                        preparedCallback.onPrepared();
                    }
                    taskQueue.drain();
                }
            }
        });
        this.player.setOnSeekCompleteListener(this.seekListener);
        // Returns at once; prepared becomes true only in onPrepared.
        this.player.prepareAsync();
        frameReady = false;
        return true;
    }

    /**
     * Always restarts from position 0; resume continues from the current position instead.
     */
    @Override
    public synchronized void play() {
        if (this.player == null) {
            return;
        }
        synchronized (lock) {
            if (!prepared) {
                // Runs only when the queue is drained, which happens once prepared is true. It
                // then rewinds to 0 if needed and starts, like the direct path below.
                taskQueue.tasks.offer(new Runnable() {
                    @Override
                    public void run() {
                        if (prepared) {
                            if (player.getCurrentPosition() != 0) {
                                player.seekTo(0);
                            }
                        }
                        if (!player.isPlaying()) {
                            player.start();
                        }
                    }
                });
                return;
            }
        }
        if (this.player.getCurrentPosition() != 0) {
            this.player.seekTo(0);
        }
        if (!this.player.isPlaying()) {
            this.player.start();
        }

    }

    @Override
    public synchronized void pause() {
        if (this.player == null) {
            return;
        }
        // Pausing a player that is not playing is skipped.
        if (this.player.isPlaying()) {
            this.player.pause();
        }
    }

    @Override
    public synchronized void resume() {
        if (this.player == null) {
            return;
        }
        if (!this.player.isPlaying()) {
            this.player.start();
        }
    }

    @Override
    public synchronized void release() {
        if (this.player != null) {
            // Stops, releases and nulls the player, so every later playback call becomes a no-op.
            this.player.stop();
            this.player.release();
            this.player = null;
        }

        if (this.filter != null) {
            this.filter.release();
            this.filter = null;
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }

        if (this.frameBuffer != null) {
            this.frameBuffer.release();
            this.frameBuffer = null;
        }

        // Deletes both texture names at once; GL ignores a name of 0, as when no texture of that
        // kind was made.
        GLES20.glDeleteTextures(2, new int[]{textureId, frameBufferTexture}, 0);
    }

    @Override
    public synchronized void seekTo(float ms) {
        if (this.player == null) {
            return;
        }
        synchronized (lock) {
            if (prepared && !seeking) {
                seeking = true;
                // The product is cast, so 2.7 becomes 2700.
                // Values beyond the int range clamp to Integer.MAX_VALUE.
                this.player.seekTo((int) (ms * 1000));
            } else {
                // Captured when the request is queued. When the task runs, it starts the player
                // again if it is no longer playing.
                boolean playing = prepared && this.player.isPlaying();
                taskQueue.tasks.offer(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the seek as in flight, so requests made afterwards queue until its
                        // completion.
                        seeking = true;
                        player.seekTo((int) (ms * 1000));
                        if (playing) {
                            if (!player.isPlaying()) {
                                player.start();
                            }
                        }
                    }
                });
            }
        }


    }

    @Override
    public void setPlayrate(float rate) {
        if (this.player != null) {
            // PlaybackParams need API level M; on older versions the rate is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (this.player.isPlaying()) {
                        this.player.setPlaybackParams(this.player.getPlaybackParams().setSpeed(rate));
                        return;
                    }
                    // When not playing, the speed is set and the player is then paused. Exceptions
                    // in either branch are dropped.
                    this.player.setPlaybackParams(this.player.getPlaybackParams().setSpeed(rate));
                    this.player.pause();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (this.player != null) {
            this.player.setLooping(looping);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (this.player != null) {
            this.player.setVolume(leftVolume, rightVolume);
        }
    }

    public void setOnErrorCallback(OnErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * These native-handle overloads do nothing; only the object callbacks are stored.
     */
    @Override
    public void setOnErrorCallback(long cb) {

    }

    @Override
    public void setOnPreparedCallback(OnPreparedCallback preparedCallback) {
        this.preparedCallback = preparedCallback;
    }

    @Override
    public void setOnPreparedCallback(long cb) {

    }

    @Override
    public void setOnCompleteCallback(OnCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    @Override
    public void setOnCompleteCallback(long cb) {

    }
}
