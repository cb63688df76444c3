/*
 * Shows a progress bar while the player is waiting and hides it on timeout or pause, through the
 * callbacks of a TimeoutPlayerController.
 */
package app.player.presenter

import android.view.View
import android.widget.ProgressBar
import app.player.controller.BasePlayerController
import app.player.controller.TimeoutPlayerController
import app.profile.album.lazyView
import app.resources.R

abstract class BufferViewPresenter<MODEL, CONTEXT> : BasePlayPresenter<MODEL, CONTEXT>() {

    /**
     * Kept true while paused so that a retry does not bring the bar back during a pause.
     */
    var paused = false

    val mBufferView: ProgressBar? by lazyView(R.id.play_buffer_view)

    override fun createListener(): BasePlayerController = object : TimeoutPlayerController() {

        override fun onTimeout() {
            mBufferView?.visibility = View.INVISIBLE
        }

        override fun onRetry() {
            if (!paused) {
                mBufferView?.visibility = View.VISIBLE
            }
        }

        override fun onPause() {
            onTimeout()
            paused = true
        }

        override fun onStart() {
            paused = false
            // On start the bar is shown only when the controller reports prepared; otherwise it
            // stays hidden.
            if (prepared) {
                onRetry()
            } else {
                onTimeout()
            }
        }
    }
}
