/*
 * Handles the confirm button. When a listener2 is present, it opens the text style dialog for the
 * launcher's owner with argument 1 and then dismisses the music dialog. Without one the dialog
 * stays open.
 */
package app.musicdialog;

import app.mv.edit.MusicClipDialogLauncher;
import app.mv.edit.BrileDexPanel;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

/**
 * 确定按钮的点击监听器，调用编辑面板后关闭弹窗
 */
public class MusicOkClickListener implements View.OnClickListener {

    /**
     * 音乐功能弹窗
     */
    public final MusicFunctionDialog dialog;

    /**
     * 构建监听器
     *
     * @param dialog 音乐功能弹窗
     */
    public MusicOkClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (dialog.listener2 != null) {
            BrileDexPanel.showTextStyleDialogFor(((MusicClipDialogLauncher) dialog.listener2).owner, 1);
            dialog.dismiss();
        }
    }
}
