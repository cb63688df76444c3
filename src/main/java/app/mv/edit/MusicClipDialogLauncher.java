/*
 * Opens the music clip dialog on the owning panel, so the user can choose where the project's
 * music starts. On dismiss, the new start is stored, subtitles reload, the preview refreshes and
 * export state resets. When lyrics are shown, they are loaded on the I/O scheduler for the new
 * window and applied on the main thread. A cancel only resets export state. Once shown, the dialog
 * becomes the panel's current dialog, the clip is reported with the music category, and playback
 * pauses.
 */
package app.mv.edit;

import app.watermark.view.WatermarkHelper2;
import app.lyric.LyricLoader;
import app.net.client.RxSchedulers;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.kwai.mv.dialog.MusicClipDialog;
import com.kwai.mv.functionDialog.MusicFunctionDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MusicClipDialogLauncher implements MusicFunctionDialog.MusicListener {
    public final BrileDexPanel owner;

    public MusicClipDialogLauncher(BrileDexPanel owner) {
        this.owner = owner;
    }

    /**
     * Callers need project.music set, since ClipInfo takes it and the lyric reload reads its lyric
     * path.
     */
    public void play() {
        // ClipInfo takes start and length in milliseconds; duration is multiplied by 1000, so 15.5
        // gives 15500, and both values are truncated to int.
        MusicClipDialog musicClipDialog = new MusicClipDialog(owner.activity, owner.activity.getLifecycle(), new MusicClipDialog.ClipInfo((int) owner.project.startTime, (int) (owner.project.duration * 1000), owner.project.music), new MusicClipDialog.DismissCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onDismissed(MusicClipDialog.ClipInfo music) {
                owner.project.startTime = music.start;
                owner.timeline.reloadSubtitles();
                owner.timeline.refreshPreview();
                owner.timeline.resetExportState();
                if (owner.project.lyricsVisible) {
                    // The lyric window runs from start to start plus duration in ms; for example,
                    // start 20000 and duration 15 gives 20000 to 35000.
                    new LyricLoader(owner.project.music, owner.project.music.mLyricPath, owner.project.startTime, (long) (owner.project.startTime + owner.project.duration * 1000), owner.getSubtitleWidth())
                            .loadLyrics()
                            .subscribeOn(RxSchedulers.ioScheduler)
                            .observeOn(RxSchedulers.mainScheduler)
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // The emitted value is cast to a raw List and passed on as the
                                    // subtitle items, and the preview is redrawn after.
                                    List items = (List) o;
                                    owner.setSubtitleItems(items);
                                    owner.timeline.refreshPreview();
                                }
                            });
                }
            }
        });
        musicClipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                owner.timeline.resetExportState();
            }
        });
        musicClipDialog.show();
        owner.currentDialog = musicClipDialog;
        WatermarkHelper2.reportMusicClip(owner.project.music, owner.editContext.getMusicCategoryId());
        // Playback pauses only after the dialog is shown and reported.
        owner.timeline.pausePlayback();
    }
}
