/*
 * Handles the clip dialog's result: it always reports the dismissal, then reports the new start
 * through onProgress only when it differs from the start the dialog opened with.
 */
package app.music.clip.picker

import com.kwai.mv.dialog.MusicClipDialog

class ClipDialogListener(private val clipPresenter: ClipPresenter, private val startPosition: Long) : MusicClipDialog.DismissCallback {
    override fun onDismissed(clipInfo: MusicClipDialog.ClipInfo) {
        clipPresenter.context?.callback?.onClipDismissed()
        val newPosition = clipInfo.start.toLong()
        if (startPosition == newPosition) return
        clipPresenter.context?.callback?.onProgress(newPosition)
    }
}
