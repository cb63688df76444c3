/*
 * Plays a short audio sample through a SoundPool, driven by a dedicated HandlerThread. Each public
 * control method only posts a coded message, and the handler applies it. Code 1, posted by init,
 * measures the sample's length and waits for the load; code 2 starts a new stream and schedules
 * its completion (code 5) after that length. The other codes pause, resume, stop or retune every
 * stream in activeStreams. init must run before any other control call, because it creates the
 * handler. release drops pending messages and frees the pool.
 */
package app.video;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.wysaid.nativePort.CGEMediaPlayerInterface;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.nativePort.CGENativeLibraryLoader;

public class SoundEffectPlayer implements CGEMediaPlayerInterface {

    /**
     * Sample length in ms, from getDuration during code 1. It is also the delay before each
     * stream's completion.
     */
    public int duration;
    /**
     * Set by pause, so that the next play stops the paused streams instead of leaving them.
     */
    public boolean paused;
    public HandlerThread thread;
    /**
     * Created in init; the control methods post to it, so calling them before init dereferences
     * null.
     */
    public Handler handler;
    public SoundPool soundPool;
    /**
     * Sample id from the load listener; it stays 0 until the sample has loaded.
     */
    public int soundId;
    public float leftVolume;
    public float rightVolume;
    /**
     * Stored by code 8 and applied only to live streams; code 2 starts every new stream at rate 1.
     */
    public float rate;
    public String path;
    /**
     * Ids of streams started by code 2. An entry leaves when its code 5 fires or when code 6
     * clears the set.
     */
    public Set<Integer> activeStreams = new HashSet<>();
    public volatile AtomicBoolean loaded = new AtomicBoolean(false);
    public final Object loadLock = new Object();
    public CGEMediaPlayerInterface.OnPreparedCallback preparedCallback;
    public CGEMediaPlayerInterface.OnCompleteCallback completeCallback;

    public SoundEffectPlayer(String path) {
        this.paused = false;
        this.leftVolume = 1.0f;
        this.rightVolume = 1.0f;
        this.rate = 1.0f;
        this.path = path;
    }

    @Override
    public float getCurrentPosition() {
        return 0;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public int getVideoFrame() {
        return 0;
    }

    @Override
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    @Override
    public boolean hasFirstVideoFrameArrived() {
        return false;
    }

    @Override
    public boolean init() {
        // The thread is named after the class plus this instance's hash in hex, which keeps
        // several players distinct in thread dumps.
        thread = new HandlerThread(SoundEffectPlayer.class.getSimpleName() + "@" + Integer.toHexString(hashCode()));
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages run one at a time on this thread in posting order, except code 5, which
                // is delayed. Because init posts code 1 before any play can post code 2, a play
                // waits until the duration is known and the sample has loaded.
                switch (msg.what) {
                    case 1:
                        // Measured before the wait, so the slow metadata read overlaps the
                        // SoundPool load.
                        duration = getDuration((String) msg.obj);
                        // wait until the sound pool has finished loading the sample; the flag is
                        // checked under the lock, so a load that completes meanwhile is not missed
                        synchronized (loadLock) {
                            while (!loaded.get()) {
                                try {
                                    loadLock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // An interrupt ends code 1 without firing the prepared
                                    // callback.
                                    return;
                                }
                            }
                        }
                        if (preparedCallback != null) {
                            preparedCallback.onPrepared();
                        }
                        break;
                    case 2:
                        // Uses the current volumes with priority 0, no looping and rate 1. The
                        // returned stream id is kept so later codes can address this stream.
                        int id = soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
                        activeStreams.add(id);
                        // play posts an empty message, whose arg1 is 0, so every stream it starts
                        // gets a completion. For example, a 1500 ms sample posts code 5 with this
                        // stream's id 1500 ms later.
                        if (msg.arg1 >= 0) {
                            Message completeMsg = Message.obtain(null, 5, id, 0);
                            handler.sendMessageDelayed(completeMsg, duration);
                        }
                        break;
                    case 3:
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) {
                                soundPool.pause(streamId);
                            }
                        }
                        break;
                    case 4:
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) {
                                soundPool.resume(streamId);
                            }
                        }
                        break;
                    case 5:
                        // arg1 is boxed, so Set.remove drops the matching stream id. The
                        // completion callback then fires once per finished stream, including
                        // overlapping ones.
                        activeStreams.remove(msg.arg1);
                        soundPool.stop(msg.arg1);
                        if (completeCallback != null) {
                            completeCallback.onComplete();
                        }
                        break;
                    case 6:
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) {
                                soundPool.stop(streamId);
                            }
                        }
                        // Cleared after stopping, so isPlaying reports false until the next play.
                        activeStreams.clear();
                        break;
                    case 7:
                        // Volumes arrive as whole hundredths. setVolume(0.755f, 1f) posts 75 and
                        // 100, which become 0.75 and 1.0 here.
                        leftVolume = msg.arg1 / 100.0f;
                        rightVolume = msg.arg2 / 100.0f;
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) {
                                soundPool.setVolume(streamId.intValue(), leftVolume, rightVolume);
                            }
                        }
                        break;
                    case 8:
                        rate = (Float) msg.obj;
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) {
                                soundPool.setRate(streamId.intValue(), rate);
                            }
                        }
                        break;
                    default:
                        return;
                }
            }
        };
        // Allows up to 20 simultaneous streams on the music audio stream, with source quality 0.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // The id is stored whatever the load status. loaded is then set and the waiting
                // code 1 is woken.
                soundId = sampleId;
                loaded.set(true);
                synchronized (loadLock) {
                    loadLock.notify();
                }
            }
        });
        // Asset paths are opened through a file descriptor. init returns false only when that open
        // fails, and then code 1 is not queued, as no load would ever end its wait.
        if (CGENativeLibrary.isAndroidAsset(path)) {
            AssetManager assetManager = CGENativeLibraryLoader.appContext().getAssets();
            try {
                soundPool.load(assetManager.openFd(CGENativeLibrary.unwrapPathWithAndroidAsset(path)), 1);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            soundPool.load(path, 1);
        }
        // Code 1 never reads soundPool; it waits for the load started above.
        handler.sendMessage(Message.obtain(null, 1, path));
        return true;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        // True while any stream started by play has not completed or been stopped; paused streams
        // still count.
        return !activeStreams.isEmpty();
    }

    @Override
    public void pause() {
        paused = true;
        handler.sendEmptyMessage(3);
    }

    @Override
    public void play() {
        // After a pause, play stops the paused streams (code 6) and then starts a fresh one from
        // the beginning. resume, by contrast, continues the paused streams.
        if (this.paused) {
            this.paused = false;
            handler.sendEmptyMessage(6);
        }
        handler.sendEmptyMessage(2);
    }

    @Override
    public void release() {
        // Dropping pending messages, including scheduled code 5s, means no completion callback
        // fires after release.
        handler.removeCallbacksAndMessages(null);
        thread.quit();

        soundPool.release();
    }

    @Override
    public void resume() {
        this.paused = false;
        handler.sendEmptyMessage(4);
    }

    @Override
    public void seekTo(float pos) {
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setOnCompleteCallback(OnCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    @Override
    public void setOnCompleteCallback(long cb) {
    }

    @Override
    public void setOnErrorCallback(long cb) {
    }

    @Override
    public void setOnErrorCallback(OnErrorCallback errorCallback) {
    }

    @Override
    public void setOnPreparedCallback(long cb) {
    }

    @Override
    public void setOnPreparedCallback(OnPreparedCallback preparedCallback) {
        this.preparedCallback = preparedCallback;
    }

    @Override
    public void setPlayrate(float rate) {
        // The float is boxed into obj, and code 8 unboxes it.
        handler.sendMessage(Message.obtain(null, 8, rate));
    }

    @Override
    public void setVolume(float left, float right) {
        // The cast truncates, so precision below one hundredth is lost.
        handler.sendMessage(Message.obtain(null, 7, (int) (left * 100.0f), (int) (right * 100.0f)));
    }

    @Override
    public void render() {
    }

    /**
     * Returns the sample length in ms. It first prepares a throwaway MediaPlayer synchronously. If
     * that throws, it reads the duration metadata with MediaMetadataRetriever, and it returns 0 if
     * that fails too.
     */
    private int getDuration(String filePath) {
        int duration = 0;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                if (CGENativeLibrary.isAndroidAsset(filePath)) {
                    AssetFileDescriptor fd = CGENativeLibraryLoader.appContext().getAssets()
                            .openFd(CGENativeLibrary.unwrapPathWithAndroidAsset(filePath));
                    try {
                        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    } finally {
                        // The descriptor is closed as soon as setDataSource has taken it, even if
                        // setDataSource throws.
                        fd.close();
                    }
                } else {
                    mediaPlayer.setDataSource(filePath);
                }
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
            } finally {
                // The player is released whether or not prepare succeeded.
                mediaPlayer.release();
            }
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            MediaMetadataRetriever mmr = null;
            try {
                mmr = new MediaMetadataRetriever();
                // The fallback passes filePath as given, including a wrapped asset path.
                mmr.setDataSource(filePath);
                String durationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Integer.parseInt(durationText);
                return duration;
            } catch (Exception e3) {
                e3.printStackTrace();
                return 0;
            } finally {
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            }
        }
    }
}
