/*
 * Click listener that finishes the activity held by the given VideoDetailContext, closing the
 * screen.
 */
package app.feed.mode

import android.view.View
import app.videodetail.context.VideoDetailContext

class CloseClickListener(private val activity: VideoDetailContext) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.activity.finish()
    }
}
