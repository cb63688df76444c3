/*
 * Runs queued tip messages: what 0 shows text and 1 shows a GIF, with obj as the string and arg1
 * as the delay in ms.
 */
package app.shot.controls

import android.os.Handler
import android.os.Message

internal class TipsMessageHandler(private val tipsView: TipsView) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            0 -> {
                tipsView.displayTextTips(msg.obj as String, msg.arg1.toLong())
            }
            1 -> {
                tipsView.displayImageTips(msg.obj as String, msg.arg1.toLong())
            }
        }
        // Returning true marks every message as handled here.
        return true
    }
}
