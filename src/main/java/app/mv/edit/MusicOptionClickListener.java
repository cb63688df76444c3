/*
 * Handles a choice from the music options dialog by comparing which with constants from
 * StringResources. The options re-pick music, restore the default by clearing music, lyrics and
 * start, show lyrics, hide lyrics, or re-trim the clip. Re-trimming goes through the same clip
 * dialog flow as the launcher. Each branch except re-pick refreshes the timeline preview, either
 * directly or from a callback. Lyric loads run on the I/O scheduler and are applied on the main
 * thread.
 */
package app.mv.edit;

import app.StringResources;
import app.analytics.Analytics;
import app.watermark.view.WatermarkHelper2;
import app.lyric.LyricLoader;
import app.net.client.RxSchedulers;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.kwai.mv.dialog.MusicClipDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MusicOptionClickListener implements DialogInterface.OnClickListener {
    public final BrileDexPanel owner;

    public MusicOptionClickListener(BrileDexPanel owner) {
        this.owner = owner;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is compared with resource constants, not list positions; a value that matches none
        // of them does nothing.
        if (which == StringResources.record_change_music) {
            owner.openMusicPicker();
            Analytics.logClick("MusicRechoose");
        } else if (which == StringResources.restore_default_music) {
            // Restoring clears music, turns lyrics off and sets start to 0 before the subtitles
            // reload, so the reload sees the restored project.
            owner.project.music = null;
            owner.project.lyricsVisible = false;
            owner.project.startTime = 0;
            owner.timeline.reloadSubtitles();
            owner.clearSubtitles();
            owner.timeline.refreshPreview();
            // The label goes back to the change-music prompt, and export state resets because the
            // project's sound has changed.
            owner.musicText.setText(StringResources.change_music);
            owner.timeline.resetExportState();
            Analytics.logClick("MusicRestore");
        } else if (which == StringResources.show_lyrics) {
            // Lyrics are marked visible before loading; this reads project.music.mLyricPath
            // without a check, so this option needs music set.
            owner.project.lyricsVisible = true;
            // Window in ms: start to start plus duration times 1000; for example, start 5000 and
            // duration 10 gives 5000 to 15000.
            new LyricLoader(owner.project.music, owner.project.music.mLyricPath, owner.project.startTime, (long) (owner.project.startTime + owner.project.duration * 1000), owner.getSubtitleWidth())
                    .loadLyrics()
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            List items = (List) o;
                            owner.setSubtitleItems(items);
                            owner.timeline.refreshPreview();
                        }
                    });
            // Logged right away, before the lyrics arrive.
            Analytics.logClick("ShowLyrics");
        } else if (which == StringResources.hide_lyrics) {
            // Hiding needs no load: the subtitles are cleared and the preview redrawn at once.
            owner.project.lyricsVisible = false;
            owner.clearSubtitles();
            owner.timeline.refreshPreview();
            Analytics.logClick("HideLyrics");
        } else if (which == StringResources.music_trim_repick) {
            // With no music there is nothing to trim, so the dialog is not opened.
            if (owner.project.music == null) {
                return;
            }
            // Same flow as the clip dialog launcher: ClipInfo takes start and length in ms, and
            // dismissing stores the chosen start.
            MusicClipDialog musicClipDialog = new MusicClipDialog(owner.activity, owner.activity.getLifecycle(), new MusicClipDialog.ClipInfo((int) owner.project.startTime, (int) (owner.project.duration * 1000), owner.project.music), new MusicClipDialog.DismissCallback() {
                @SuppressLint("CheckResult")
                @Override
                public void onDismissed(MusicClipDialog.ClipInfo music) {
                    owner.project.startTime = music.start;
                    owner.timeline.reloadSubtitles();
                    owner.timeline.refreshPreview();
                    owner.timeline.resetExportState();
                    // Lyrics reload only while shown, for the window that begins at the new start.
                    if (owner.project.lyricsVisible) {
                        new LyricLoader(owner.project.music, owner.project.music.mLyricPath, owner.project.startTime, (long) (owner.project.startTime + owner.project.duration * 1000), owner.getSubtitleWidth())
                                .loadLyrics()
                                .subscribeOn(RxSchedulers.ioScheduler)
                                .observeOn(RxSchedulers.mainScheduler)
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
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
            // This path reports the clip but does not pause playback, unlike the launcher.
            WatermarkHelper2.reportMusicClip(owner.project.music, owner.editContext.getMusicCategoryId());
        }
    }
}
