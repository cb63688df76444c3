/*
 * Makes a Music ready by checking that its audio file and optional lyric file exist in the given
 * folder with the expected md5, downloading whatever is missing, and then calling the registered
 * listeners. prepare disposes the previous downloads first, so only the latest call's downloads
 * keep running. Downloads run on the io scheduler and report on the main scheduler, where the
 * success handlers set mPath or mLyricPath and call notifyListeners.
 */
package app.lyric;

import app.download2.DownloadJob;
import app.net.client.RxSchedulers;
import app.network.rx.ErrorLogConsumer;
import app.net.client2.DownloadClientHolder;
import app.prefs2.HashUtils;
import app.util6.CommonUtils;

import android.text.TextUtils;

import com.braderia.drabelia.bean.Music;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicDownloadManager {
    /**
     * The latest audio and lyric downloads, kept so the next prepare can dispose them.
     */
    public Disposable musicSubscription;
    public Disposable lyricSubscription;
    public List<MusicReadyListener> listeners = new ArrayList<>();

    public interface MusicReadyListener {
        void onReady(Music music);
    }

    /**
     * The holder's static field is initialized when the class is first used, which the JVM does
     * once even with concurrent callers.
     */
    public static class InstanceHolder {
        public static MusicDownloadManager instance = new MusicDownloadManager();
    }

    /** The one manager, created on first use. */
    public static MusicDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Static entry the download handlers use to reach notifyListeners.
     */
    public static void notifyMusicReady(MusicDownloadManager manager, Music music) {
        manager.notifyListeners(music);
    }

    public void prepare(Music music, File albumRes) {
        if (this.musicSubscription != null) {
            this.musicSubscription.dispose();
        }
        if (this.lyricSubscription != null) {
            this.lyricSubscription.dispose();
        }
        if (!albumRes.exists()) {
            albumRes.mkdirs();
        }
        // A null music still cancels the earlier downloads but notifies no one.
        if (music == null) {
            return;
        } else if (music.mId == -1) {
            for (MusicReadyListener musicReadyListener : this.listeners) {
                musicReadyListener.onReady(music);
            }
        } else if (!TextUtils.isEmpty(music.mMusicUrl) && !TextUtils.isEmpty(music.md5)) {
            // The audio file is named by the id, e.g. id 42 gives albumRes/42, and counts as ready
            // only if its md5 equals music.md5.
            File mp3ResFile = new File(albumRes, String.valueOf(music.mId));
            boolean mp3ready = mp3ResFile.exists() && TextUtils.equals(HashUtils.fileMd5(mp3ResFile), music.md5);
            if (mp3ready) {
                music.mPath = mp3ResFile.getAbsolutePath();
            }
            File lrcResFile = null;
            boolean lrcReady = false;
            if (!TextUtils.isEmpty(music.mLyricUrl)) {
                lrcResFile = new File(albumRes, CommonUtils.appendValues(new StringBuilder(), music.mId, "_lyric"));
                lrcReady = lrcResFile.exists() && TextUtils.equals(HashUtils.fileMd5(lrcResFile), music.mLyricMd5);
                if (lrcReady) {
                    music.mLyricPath = lrcResFile.getAbsolutePath();
                }
            }
            // With the audio ready, listeners are notified now if no lyric is needed or the lyric
            // is cached; otherwise the lyric download notifies when it finishes.
            if (mp3ready) {
                if (TextUtils.isEmpty(music.mLyricUrl) || lrcReady) {
                    notifyListeners(music);
                } else if (lrcResFile != null) {
                    downloadLyric(music, lrcResFile.getAbsolutePath());
                }
            } else {
                String musicPath = mp3ResFile.getAbsolutePath();

                DownloadJob musicJob = new DownloadJob(
                        "music",
                        music.mMusicUrl,
                        musicPath,
                        DownloadClientHolder.INSTANCE.getDownloadClient());
                this.musicSubscription = musicJob.download()
                        .subscribeOn(RxSchedulers.ioScheduler)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(new MusicDownloadConsumer(this, music), new ErrorLogConsumer());

                // Both downloads run at once and each success calls notifyListeners. When a lyric
                // URL exists that call needs both paths, so only the second download to finish
                // calls the listeners. A failed download never reaches notifyListeners through
                // these handlers.
                if (!TextUtils.isEmpty(music.mLyricUrl) && !lrcReady && lrcResFile != null) {
                    downloadLyric(music, lrcResFile.getAbsolutePath());
                }

            }
        }
    }

    public final void downloadLyric(Music music, String lyricPath) {
        DownloadJob lyricJob = new DownloadJob(
                "lyric",
                music.mLyricUrl,
                lyricPath,
                DownloadClientHolder.INSTANCE.getDownloadClient());
        this.lyricSubscription = lyricJob.download()
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        music.mLyricPath = file.getAbsolutePath();
                        MusicDownloadManager.notifyMusicReady(MusicDownloadManager.this, music);
                    }
                }, new ErrorLogConsumer());
    }

    public final void notifyListeners(Music music) {
        // Fires when both paths are set, or when the audio path is set and the music has no lyric
        // URL; otherwise it waits for the other download.
        if (!TextUtils.isEmpty(music.mPath) && !TextUtils.isEmpty(music.mLyricPath)) {
            for (MusicReadyListener musicReadyListener : this.listeners) {
                musicReadyListener.onReady(music);
            }
        } else if (!TextUtils.isEmpty(music.mPath) && TextUtils.isEmpty(music.mLyricUrl)) {
            for (MusicReadyListener musicReadyListener2 : this.listeners) {
                musicReadyListener2.onReady(music);
            }
        }
    }
}
