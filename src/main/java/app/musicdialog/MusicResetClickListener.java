/*
 * Removes the music from the owner's project. It clears the music, unlocks it, sets the lyric
 * start to zero, reloads and clears subtitles, refreshes the preview, resets the music label text
 * and the export state, and reports the restore. The dialog's items are then disabled and its clip
 * item cleared, whether or not listener2 was set.
 */
package app.musicdialog;

import app.StringResources;
import app.mv.edit.MusicClipDialogLauncher;
import app.watermark.view.WatermarkHelper2;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

/**
 * 重置按钮监听器
 */
public class MusicResetClickListener implements View.OnClickListener {

    /**
     * 音乐功能弹窗
     */
    public final MusicFunctionDialog dialog;

    /**
     * 构建重置按钮监听器
     *
     * @param dialog 音乐功能弹窗
     */
    public MusicResetClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View currentClickView) {
        if (dialog.listener2 != null) {
            MusicClipDialogLauncher musicClipDialogLauncher = (MusicClipDialogLauncher) dialog.listener2;
            musicClipDialogLauncher.owner.project.music = null;
            musicClipDialogLauncher.owner.project.musicLocked = false;
            musicClipDialogLauncher.owner.project.lyricStart = 0;
            musicClipDialogLauncher.owner.timeline.reloadSubtitles();
            musicClipDialogLauncher.owner.clearSubtitles();
            musicClipDialogLauncher.owner.timeline.refreshPreview();
            musicClipDialogLauncher.owner.musicText.setText(StringResources.change_music);
            musicClipDialogLauncher.owner.timeline.resetExportState();
            WatermarkHelper2.reportMusicRestore();
        }
        dialog.setItemsEnabled(false);
        dialog.updateClipItem(null, null);
    }
}
