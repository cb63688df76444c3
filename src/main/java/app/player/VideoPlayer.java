/*
 * Wraps a MediaPlayerImpl in a state machine (idle, preparing, prepared, playing, paused, error,
 * release) and forwards player and cache events to PlayerListener instances on the main thread.
 * prepare releases any earlier player, builds a new one and calls prepareAsync. The prepared
 * callback moves to PREPARED and starts playback if play asked for it. State changes are made
 * under the instance lock. Listener callbacks are posted to MainHandler and dropped if the player
 * was released in the meantime. release mutes and detaches the old player, then hands its pending
 * tasks and its release to a shared background executor.
 */
package app.player;

import app.AppContext;
import app.cache.listener.CacheListenerDispatcher;
import app.player.control.PlayerListener;
import app.util4.MainHandler;
import app.cache.core.CacheListener;
import app.media.player.MediaPlayerBase;
import app.media.player.MediaPlayerImpl;
import app.media.player.PlayerOptions;
import app.util6.CommonUtils;

import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.tencent.bugly.crashreport.BuglyLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.kwai_player.Util;

public class VideoPlayer implements PlayerModule {
  private static final String TAG = "KwaiPlayer";

  private static final int STATE_IDLE = 0;
  private static final int STATE_PREPARING = 1;
  private static final int STATE_PREPARED = 2;
  private static final int STATE_PLAYING = 3;
  private static final int STATE_PAUSED = 4;
  private static final int STATE_ERROR = 5;
  private static final int STATE_RELEASE = 6;

  /**
   * Shared by all instances; the cached pool creates threads on demand, so releases of several
   * players can run at the same time.
   */
  public static final ExecutorService releaseExecutor = Executors.newCachedThreadPool();

  /**
   * Set as the cache listener of each new player and reused across players, so listeners added
   * here outlive any single player. release sets cancelled and buildMediaPlayer clears it.
   */
  public final CacheListenerDispatcher listenerRegistry = new CacheListenerDispatcher();

  public Surface surface; // 需要pending住其引用，onRelease时释放
  /**
   * True only after setSurface handed the surface to an active player. When it is false, start and
   * buildMediaPlayer pass the current surface to the player themselves.
   */
  public boolean surfaceAttached;
  public MediaPlayerImpl mediaPlayer;
  /**
   * Holds one of the STATE_ constants and starts as STATE_IDLE.
   */
  public int currentState = 0;
  public boolean looping;
  /**
   * Applied to each new player in buildMediaPlayer; muting during release does not change these
   * fields.
   */
  public float leftVolume = 1f, rightVolume = 1f;
  /**
   * The copy-on-write set lets main-thread loops iterate while other threads add or remove
   * listeners, and it ignores duplicates.
   */
  public CopyOnWriteArraySet<PlayerListener> playerListeners = new CopyOnWriteArraySet<>();


  /**
   * Taken from the source's "data" parameter in prepare and cleared by release.
   */
  public Object data;
  public DataSource dataSource;
  public boolean reachedEnd;

  /**
   * The two built-in cache listeners are registered first, reached-end before progress.
   */
  public VideoPlayer() {
    listenerRegistry.addListener(new ReachedEndListener(this));
    listenerRegistry.addListener(new ProgressListener(this));
  }

  /** Set by play(): the source starts once prepared. Cleared by release. */
  public volatile boolean startOnPrepared;

  /** Prepares the source and starts it once prepared. */
  public synchronized void play(DataSource dataSource) {
    // The flag is set after prepare because prepare's release clears it. It is set while the lock
    // is still held, so the posted prepared callback sees it.
    prepare(dataSource);
    startOnPrepared = true;
  }

  public synchronized void prepare(DataSource dataSource) {
    String.format("prepare dataSource:%s, %s", dataSource.getUrl(), dataSource.preload);
    BuglyLog.i(TAG, "prepare: " + this + ", " + mediaPlayer + ", " + currentState);
    // Must run before the new source is stored, because release passes the old dataSource to each
    // listener's setError.
    release();
    this.dataSource = dataSource;
    currentState = STATE_IDLE;
    data = dataSource.params.get("data");
    // Preloaded sources notify onDataLoaded; other sources notify setDataSource.
    for (PlayerListener listener : playerListeners) {
      if (!dataSource.preload) {
        listener.setDataSource(dataSource);
      } else {
        listener.onDataLoaded(dataSource);
      }
    }
    buildMediaPlayer(dataSource);
  }

  /**
   * Not synchronized; it is reached from infoListener while the lock is held. It asks every
   * listener to pause on the main thread, unless the player has been released by then.
   */
  public final void notifyCompletion() {
    BuglyLog.i(TAG, "onCompletion: " + this + ", " + mediaPlayer + ", " + currentState);
    MainHandler.post(() -> {
      if (currentState == STATE_RELEASE) {
        return;
      }
      for (PlayerListener listener : playerListeners) {
        listener.pause();
      }
    });
  }

  public synchronized void pause() {
    MediaPlayerImpl mediaPlayer = this.mediaPlayer; // capture
    BuglyLog.i(TAG, "pause: " + this + ", " + mediaPlayer + ", " + currentState);
    if (mediaPlayer == null) {
      return;
    }

    // Only PLAYING moves to PAUSED; other states do nothing. Listeners are told before the player
    // itself pauses.
    switch (currentState) {
      case STATE_PLAYING:
        currentState = STATE_PAUSED;
        for (PlayerListener listener : playerListeners) {
          listener.onPause();
        }
        mediaPlayer.pause();
        break;
    }
  }

  public synchronized void release() {
    String s = "release: " + this + ", " + mediaPlayer + ", " + currentState;
    // Keeps this exact player for the background task, since the field is set to null below.
    final MediaPlayerImpl mediaPlayer = this.mediaPlayer; // capture
    BuglyLog.i(TAG, "release: " + this + ", " + mediaPlayer + ", " + currentState);
    surfaceAttached = false;
    // The surface is released in every state, even when no player exists.
    if (surface != null) {
      surface.release();
      surface = null;
    }
    maxProgress = 0d;
    // IDLE means no player was built and RELEASE means it was already torn down, so both skip
    // teardown; an ERROR player is still torn down.
    if (currentState != STATE_IDLE && currentState != STATE_RELEASE && mediaPlayer != null) {
      // Muting first silences audio at once, because the real release happens later on another
      // thread.
      mediaPlayer.setVolume(0, 0);
      // Listeners receive this task list through setError. Anything they add runs on the executor
      // before the player is released.
      final PendingRunnables pendingRunnables = new PendingRunnables(mediaPlayer);
      for (PlayerListener listener : playerListeners) {
        listener.setError(pendingRunnables, dataSource);
      }
      // Detaching the callbacks stops late events from the old player reaching this instance,
      // which may already be preparing another source.
      mediaPlayer.setOnVideoSizeChangedListener((MediaPlayerBase.VideoSizeListener) null);
      mediaPlayer.setOnInfoListener((MediaPlayerBase.InfoListener) null);
      mediaPlayer.setOnErrorListener((MediaPlayerBase.ErrorListener) null);
      mediaPlayer.setOnPreparedListener((MediaPlayerBase.PreparedListener) null);
      listenerRegistry.cancelled = true;
      this.mediaPlayer.setCacheListener((CacheListener) null);
      currentState = STATE_RELEASE;
      // With no player, pause, start, resume, seekTo and setSurface's attach step do nothing until
      // the next prepare.
      this.mediaPlayer = null;
      // pending tasks and the player release run off the calling thread
      releaseExecutor.submit(new Runnable() {
        @Override
        public void run() {
          for (Runnable runnable : pendingRunnables.tasks) {
            runnable.run();
          }
          pendingRunnables.tasks.clear();
          mediaPlayer.release(true, null);
        }
      });
    }
    data = null;
    // Cleared so that a prepared callback left over from a replaced play cannot start playback.
    startOnPrepared = false;
  }

  /**
   * Makes no state check and does not change currentState; it notifies onPrepareDone and then
   * resumes the player.
   */
  public synchronized void resume() {
    MediaPlayerImpl mediaPlayer = this.mediaPlayer;
    if (mediaPlayer != null) {
      for (PlayerListener listener : playerListeners) {
        listener.onPrepareDone();
      }
      mediaPlayer.resume();
    }
  }

  public synchronized void start() {
    String s = "start: " + this + ", " + mediaPlayer + ", " + currentState;
    MediaPlayerImpl mediaPlayer = this.mediaPlayer; // capture

    BuglyLog.i(TAG, "start: " + this + ", " + mediaPlayer + ", " + currentState);
    if (mediaPlayer == null) {
      return;
    }
    // Attaches a surface that setSurface only stored because no player was active at the time.
    if (!surfaceAttached) {
      s = "start: setSurface " + this;
      mediaPlayer.setSurface(surface);
    }
    // Only PREPARED or PAUSED can start, so a start call during PREPARING does nothing. That is
    // why play relies on startOnPrepared.
    switch (currentState) {
      case STATE_PREPARED:
      case STATE_PAUSED:
        currentState = STATE_PLAYING;
        for (PlayerListener listener : playerListeners) {
          listener.onStart();
        }
        mediaPlayer.start();
        break;
    }
  }

  /**
   * Active means a player is built and has neither failed critically nor been released; IDLE,
   * ERROR and RELEASE are inactive.
   */
  public final synchronized boolean isActiveState() {
    return currentState == STATE_PREPARING ||
            currentState == STATE_PREPARED ||
            currentState == STATE_PLAYING ||
            currentState == STATE_PAUSED;
  }

  public synchronized boolean isPlaying() {
    return currentState == STATE_PLAYING;
  }

  /**
   * After this the instance keeps no listeners, so later events notify no one. release takes the
   * lock itself.
   */
  public void destroy() {
    String.format("destroy mCurrentState:%d", currentState);
    release();
    this.playerListeners.clear();
  }

  /**
   * Each listener's seekTo receives the 0 to 100 percentage on the main thread. The posted check
   * only skips RELEASE, because the state may change after posting.
   */
  public final void dispatchProgress(final int progress) {
    synchronized (this) {
      if (!isActiveState()) {
        return;
      }
      MainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (currentState == STATE_RELEASE) {
            return;
          }
          for (PlayerListener listener : playerListeners) {
            listener.seekTo(progress);
          }
        }
      });
    }
  }

  public void addCacheListener(CacheListener listener) {
    String s = "addCacheListener() called with: listener = [" + listener + "]";
    listenerRegistry.addListener(listener);
    s = "addCacheListener() called with: " + this + " size = [" + listenerRegistry.listeners.size() + "]";
  }

  public void removeCacheListener(CacheListener listener) {
    String s = "removeCacheListener() called with: " + this + " listener = [" + listener + "]";
    listenerRegistry.removeListener(listener);
  }

  /**
   * The value is stored for later players and applied now only when an active player exists.
   */
  public synchronized void setLooping(boolean looping) {
    this.looping = looping;
    MediaPlayerImpl mediaPlayer = this.mediaPlayer;
    if (isActiveState() && mediaPlayer != null) {
      mediaPlayer.setLooping(looping);
    }
  }

  public synchronized int getState() {
    return currentState;
  }

  /**
   * Called from prepare while the lock is held. Player callbacks lock the instance too, so they
   * wait until prepare returns. An empty URL throws unless the options carry a URL list.
   */
  public final void buildMediaPlayer(DataSource dataSource) {
    currentState = STATE_PREPARING;
    PlayerOptions config = new PlayerOptions(AppContext.getApp());
    config.url = dataSource.getUrl();
    config.stats = dataSource.stats;
    if (config.context == null) {
      throw new IllegalArgumentException("Wrong Input Arguments! Please set context!");
    }
    String url = config.url;
    if (url == null || TextUtils.isEmpty(url)) {
      List<String> urls = config.urls;
      if (urls == null || urls.isEmpty()) {
        throw new IllegalArgumentException("Wrong Input Arguments! Please SetDatasource!");
      }
    }
    MediaPlayerImpl mediaPlayer = new MediaPlayerImpl(config);
    mediaPlayer.setVolume(leftVolume, rightVolume);
    mediaPlayer.setLooping(looping);
    // An invalid or missing surface is only logged; building carries on.
    if (surface == null || !surface.isValid()) {
      Log.e(TAG, CommonUtils.createBuilder("invalid surface:")
              .append(surface)
              .append(" ")
              .append(this)
              .toString());
    }
    // On the prepare path this always runs, because release has just cleared surfaceAttached.
    if (!surfaceAttached) {
      String s = "buildMediaPlayer: setSurface " + this;
      mediaPlayer.setSurface(surface);
    }
    mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
    mediaPlayer.setOnPreparedListener(preparedListener);
    mediaPlayer.setOnInfoListener(infoListener);
    mediaPlayer.setOnErrorListener(errorListener);
    // The field is assigned and the registry re-enabled before prepareAsync, so callbacks find
    // this player and receive cache events.
    this.mediaPlayer = mediaPlayer;
    listenerRegistry.cancelled = false;
    mediaPlayer.setCacheListener(this.listenerRegistry);
    mediaPlayer.prepareAsync();
  }

  /**
   * Highest cached fraction seen, from 0 to 1, written by ProgressListener and reset to 0 by
   * release.
   */
  public double maxProgress;

  /**
   * Only an active player seeks; listeners get onComplete before the seek. In other states the
   * request is only logged.
   */
  public synchronized void seekTo(long position) {
    MediaPlayerImpl mediaPlayer = this.mediaPlayer;
    if (isActiveState() && mediaPlayer != null) {
      String s = String.format("seekTo position:%d", position);
      for (PlayerListener listener : playerListeners) {
        listener.onComplete();
      }
      mediaPlayer.seekTo(position);
    } else {
      Log.e(TAG, String.format("seekTo position:%d in wrong state:%d", position, currentState));
    }
  }

  /**
   * Passing the same surface again is ignored. A different surface replaces the old one, which is
   * released first. It is attached now only if the player is active; otherwise start or
   * buildMediaPlayer attaches it.
   */
  public synchronized void setSurface(Surface surface) {
    String.format("setSurface mCurrentState:%d surface:%s", currentState, surface);
    if (this.surface == surface) {
      Log.w(TAG, "setSurface: surface is same as mSurface");
      return;
    }
    if (this.surface != null) {
      this.surface.release();
    }
    this.surface = surface;
    MediaPlayerImpl mediaPlayer = this.mediaPlayer;
    if (isActiveState() && mediaPlayer != null) {
      String s = "setSurface: setSurface " + this;
      this.surfaceAttached = true;
      mediaPlayer.setSurface(surface);
    } else {
      String s = "setSurface: player is null or invalid " + this;
    }
  }

  /**
   * Sends width, height and the sample aspect ratio parts to each listener's setBounds on the main
   * thread.
   */
  public MediaPlayerBase.VideoSizeListener videoSizeListener = (width, height, sarNum, sarDen) -> {
    String.format("onVideoSizeChanged width:%d height:%d", width, height);
    synchronized (VideoPlayer.this) {
      if (!isActiveState()) {
        return;
      }
      MainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (currentState == STATE_RELEASE) {
            return;
          }
          for (PlayerListener listener : playerListeners) {
            listener.setBounds(width, height, sarNum, sarDen);
          }
        }
      });
    }
  };

  /**
   * Runs only in PREPARING, so a player that was released or already prepared is ignored. The
   * captured player lets the posted task skip itself if a new prepare replaced it.
   */
  public MediaPlayerBase.PreparedListener preparedListener = () -> {
    synchronized (VideoPlayer.this) {
      BuglyLog.i(TAG, "onPrepared: " + this + ", " + mediaPlayer + ", " + currentState);
      if (currentState != STATE_PREPARING) {
        return;
      }

      String s = "OnPrepared " + this;
      currentState = STATE_PREPARED;
      final MediaPlayerImpl preparedPlayer = mediaPlayer;
      MainHandler.post(new Runnable() {
        @Override
        public void run() {
          // For example, if source A prepares and source B is prepared before this task runs,
          // mediaPlayer is B's player, which is not A's, so nothing is done.
          if (currentState == STATE_RELEASE || mediaPlayer != preparedPlayer) {
            return;
          }
          for (PlayerListener listener : playerListeners) {
            listener.onPrepared();
          }
          if (startOnPrepared) {
            startOnPrepared = false;
            // start is synchronized, so it locks again here on the main thread and also attaches
            // any stored surface.
            start();
          }
        }
      });
    }
  };

  /**
   * Completion goes to notifyCompletion, event 10100 goes to each listener's start, and any other
   * event goes to setInfo with its extra value.
   */
  public MediaPlayerBase.InfoListener infoListener = (int what, int extra) -> {
    String.format("onEvent what:%d extra:%d", what, extra);
    synchronized (VideoPlayer.this) {
      if (!isActiveState()) {
        return;
      }
      if (what == MediaPlayerBase.EVENT_COMPLETED) {
        notifyCompletion();
      } else if (what == 10100) {
        MainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (currentState == STATE_RELEASE) {
              return;
            }
            for (PlayerListener listener : playerListeners) {
              listener.start();
            }
          }
        });
      } else {
        String.format("onInfo what:%d extra:%d", what, extra);

        MainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (currentState == STATE_RELEASE) {
              return;
            }
            for (PlayerListener listener : playerListeners) {
              listener.setInfo(what, extra);
            }
          }
        });
      }
    }
  };

  /**
   * Critical errors move to ERROR, which makes the player inactive so later events are ignored;
   * other errors keep the state. Both kinds are forwarded to each listener's setSize.
   */
  public MediaPlayerBase.ErrorListener errorListener = (int what, int extra) -> {
    synchronized (VideoPlayer.this) {
      BuglyLog.i(TAG, "onError: " + this + ", " + mediaPlayer + ", " + currentState + ", " + what + ", " + extra);
      if (!isActiveState()) {
        return;
      } else if (Util.isCriticalErrorInMediaPlayer(what)) {
        currentState = STATE_ERROR;
      }
      MainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (currentState == STATE_RELEASE) {
            return;
          }
          for (PlayerListener listener : playerListeners) {
            listener.setSize(what, extra);
          }
        }
      });
    }
  };
}
