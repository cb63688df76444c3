/*
 * When an export starts, hides the preview pause view and releases the session's player, skipping
 * the release if either is null.
 */
package app.editor.export

import android.view.View
import app.editor.preview.EditSession
import app.profile.album.lazyView
import app.res3.R

class PreviewPauseController : ExportListenerBase() {

    private val mPauseView: View by this.lazyView(R.id.preview_pause_view)

    override fun onStart() {
        mPauseView.visibility = View.INVISIBLE
        val editState = this.callerContext as EditSession?
        editState?.player?.releasePlayer()
    }
}
