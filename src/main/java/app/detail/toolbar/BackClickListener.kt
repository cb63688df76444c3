/*
 * Forwards back-button clicks to the holder activity's onBackPressed.
 */
package app.detail.toolbar

import android.view.View
import app.videodetail.holder.VideoDetailActivityHolder

class BackClickListener(private val presenter: VideoDetailActivityHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.activity.onBackPressed()
    }
}
