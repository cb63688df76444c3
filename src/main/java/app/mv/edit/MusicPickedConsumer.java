/*
 * Applies a music choice that arrives as a Pair of Music and start time. It stores the music,
 * converts the start to milliseconds, shows the track name and turns lyrics on. It then starts a
 * lyric load whose result a MusicSelectedLyricsConsumer applies on the main thread.
 */
package app.mv.edit;

import app.lyric.LyricLoader;
import app.net.client.RxSchedulers;

import android.util.Pair;

import com.braderia.drabelia.bean.Music;

import io.reactivex.functions.Consumer;

public class MusicPickedConsumer implements Consumer {
    public final BrileDexPanel owner;

    public MusicPickedConsumer(BrileDexPanel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        Pair pair = (Pair) o;
        owner.project.music = (Music) pair.first;
        // The start is given in seconds and stored in ms; for example, 12 becomes 12000.
        owner.project.startTime = ((Integer) pair.second) * 1000;
        owner.musicText.setText(owner.project.music.mName);
        // Lyrics are switched on for every new pick, whatever their earlier state.
        owner.project.lyricsVisible = true;

        // Lyric window from start to start plus duration times 1000 ms, loaded on the I/O
        // scheduler.
        new LyricLoader(owner.project.music, owner.project.music.mLyricPath,
                owner.project.startTime, (long) (owner.project.startTime + owner.project.duration * 1000),
                owner.getSubtitleWidth())
                .loadLyrics()
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(new MusicSelectedLyricsConsumer(this));
    }
}
