/*
 * On a finished audio download, stores the file's absolute path on the Music and asks the manager
 * to notify, which calls listeners only once the lyric needs are met too.
 */
package app.lyric;

import com.braderia.drabelia.bean.Music;

import io.reactivex.functions.Consumer;

import java.io.File;

public class MusicDownloadConsumer implements Consumer<File> {

    public final MusicDownloadManager manager;

    public final Music music;

    public MusicDownloadConsumer(MusicDownloadManager manager, Music music) {
        this.manager = manager;
        this.music = music;
    }

    @Override
    public void accept(File file) throws Exception {
        this.music.mPath = file.getAbsolutePath();
        MusicDownloadManager.notifyMusicReady(this.manager, this.music);
    }
}
