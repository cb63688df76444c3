/*
 * Handles the button that picks the audio again. When the dialog has a listener2, it casts it to
 * MusicClipDialogLauncher and asks BrileDexPanel to pick music for that launcher's owner, then
 * reports the re-choose event. Without listener2 the click does nothing.
 */
package app.musicdialog;

import app.mv.edit.MusicClipDialogLauncher;
import app.mv.edit.BrileDexPanel;
import app.watermark.view.WatermarkHelper2;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

/**
 * 重新选择音频按钮的点击监听器
 */
public class MusicApplyClickListener implements View.OnClickListener {

    /**
     * 音乐功能弹窗
     */
    public final MusicFunctionDialog dialog;

    /**
     * 构建重新选择按钮的点击监听器
     *
     * @param dialog 音乐功能弹窗
     */
    public MusicApplyClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View currentClickView) {
        if (dialog.listener2 != null) {
            BrileDexPanel.pickMusicFrom(((MusicClipDialogLauncher) dialog.listener2).owner);
            WatermarkHelper2.reportMusicRechoose();
        }
    }
}
