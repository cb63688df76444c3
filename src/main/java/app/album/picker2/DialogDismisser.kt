/*
 * Closes the reporter's dialog when run, and does nothing if none is set.
 */
package app.album.picker2

import io.reactivex.functions.Action

/**
 * 关闭对话框
 */
internal class DialogDismisser(private val holder: AutoSelectReporter) : Action {
    override fun run() {
        holder.dialog?.dismiss()
    }
}
