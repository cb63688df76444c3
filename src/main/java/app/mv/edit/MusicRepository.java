/*
 * Builds the default music track from the config and keeps a most-recent-first history of template
 * ids in shared preferences. loadDefaultMusic reads the default name, music file and lyric file,
 * and returns an empty stream if any is missing. Otherwise, on the I/O scheduler, it resolves both
 * files under the given directory, reads the track length with MediaPlayer, and emits the music
 * with its start time on the main thread. Saving and loading the history share one comma-separated
 * preference string.
 */
package app.mv.edit;

import app.net.client.RxSchedulers;
import app.util2.MvPrefs;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Pair;

import com.braderia.drabelia.bean.Music;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MusicRepository {
    /**
     * Emits at most one pair. A null reader, an empty setting, or a track the later filter rejects
     * (empty fields, or under one second) gives no item, and MediaPlayer failures reach the
     * subscriber as errors.
     */
    public Observable<Pair<Music, Integer>> loadDefaultMusic(MusicConfigReader reader, File externalFilesDir) {
        if (reader == null) {
            return Observable.empty();
        }

        // Config and settings may be null; each read then falls back to an empty string, which
        // counts as missing.
        String name =
                reader.config != null && reader.config.mSettings != null
                        ? reader.config.mSettings.mDefaultMusicName
                        : "";
        if (TextUtils.isEmpty(name)) {
            return Observable.empty();
        }

        String fileName =
                reader.config != null && reader.config.mSettings != null
                        ? reader.config.mSettings.mDefaultMusicFileName
                        : "";
        if (TextUtils.isEmpty(fileName)) {
            return Observable.empty();
        }

        String lyricsFileName =
                reader.config != null && reader.config.mSettings != null
                        ? reader.config.mSettings.mDefaultLyricFileName
                        : "";
        if (TextUtils.isEmpty(lyricsFileName)) {
            return Observable.empty();
        }

        // Settings are read again inside the callable, so values are taken at subscription time,
        // not at call time.
        return Observable.fromCallable(() -> {
            Music music = new Music();
            music.mName =
                    reader.config != null && reader.config.mSettings != null
                            ? reader.config.mSettings.mDefaultMusicName
                            : "";
            music.mPath = new File(
                    externalFilesDir,
                    reader.config != null && reader.config.mSettings != null
                            ? reader.config.mSettings.mDefaultMusicFileName : ""
            ).getAbsolutePath();
            music.mLyricPath = new File(
                    externalFilesDir,
                    reader.config != null && reader.config.mSettings != null
                            ? reader.config.mSettings.mDefaultLyricFileName : ""
            ).getAbsolutePath();

            // prepare reads the file to learn its length; release in finally frees the player even
            // when setDataSource or prepare throws.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(music.mPath);
                mediaPlayer.prepare();
                music.mDurationMillis = mediaPlayer.getDuration();
            } finally {
                mediaPlayer.release();
            }
            // Integer division truncates: 2999 ms gives 2 s, and 999 ms gives 0, which the filter
            // drops.
            music.mDuration = music.mDurationMillis / 1000;

            // The start time falls back to 0 when the config or settings are missing.
            Integer startTime = reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultMusicStartTime : 0;
            Pair<Music, Integer> defaultMusic = new Pair<>(music, startTime);
            return defaultMusic;
        })
                .filter(pair -> pair.first != null
                        && !TextUtils.isEmpty(pair.first.mName)
                        && !TextUtils.isEmpty(pair.first.mLyricPath)
                        && !TextUtils.isEmpty(pair.first.mPath)
                        && pair.first.mDuration > 0)
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler);
    }

    @SuppressLint("CheckResult")
    public void saveTemplateIdHistory(final long id) {
        // Runs once on the I/O scheduler; the subscription is not kept, so it cannot be cancelled.
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                List<Long> history = loadTemplateIdHistory();
                // Removal is by Long value, not index, so an existing copy is dropped before the
                // id goes to the front; for example, 5,9,3 with id 9 becomes 9,5,3.
                history.remove(Long.valueOf(id));
                history.add(0, Long.valueOf(id));

                StringBuilder builder = new StringBuilder();
                // The list always holds at least the id just added, so reading index 0 cannot
                // fail.
                builder.append(history.get(0));
                for (int i = 1; i < history.size(); ++i) {
                    builder.append(",");
                    builder.append(history.get(i));
                }

                String value = builder.toString();
                MvPrefs.prefs.edit().putString("TemplateIdHistory", value).apply();
                return true;
            }
        }).subscribeOn(RxSchedulers.ioScheduler)
                .subscribe();
    }

    /**
     * Returns ids in stored order, most recent first; the list is new and can be changed by the
     * caller.
     */
    public final List<Long> loadTemplateIdHistory() {
        String key = MvPrefs.prefs.getString("TemplateIdHistory", "");
        String[] ids = key.split(",");

        List<Long> history = new ArrayList<>();
        if (ids.length == 0) {
            return history;
        }

        for (String id : ids) {
            // Any piece that Long.parseLong rejects, including an empty one, is logged and
            // skipped, so one bad entry keeps the rest and an unset preference yields an empty
            // list.
            try {
                history.add(Long.parseLong(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return history;
    }
}
