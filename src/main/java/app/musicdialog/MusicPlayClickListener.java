/*
 * Starts playback through the dialog's listener2, cast to MusicClipDialogLauncher, when one is
 * set. Otherwise the click is ignored.
 */
package app.musicdialog;

import app.mv.edit.MusicClipDialogLauncher;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

/**
 * 播放音频按钮的点击监听器
 */
public class MusicPlayClickListener implements View.OnClickListener {

    /**
     * 音乐功能弹窗
     */
    public final MusicFunctionDialog dialog;

    /**
     * 构建播放音频按钮的监听器
     *
     * @param dialog 音乐功能弹窗
     */
    public MusicPlayClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (dialog.listener2 != null) {
            ((MusicClipDialogLauncher) dialog.listener2).play();
        }
    }
}
