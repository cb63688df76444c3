/*
 * On each finger-down touch, hides the presenter's tip if it is showing; other actions are
 * ignored, and onTouch always returns false.
 */
package a.a.a.p0.q.selectui

import android.view.MotionEvent
import com.kwai.mv.album.AlbumActivity

class AlbumTouchListener(private val presenter: AutoSelectTipPresenter) : AlbumActivity.TouchEventListener {
    override fun onTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (presenter.isTipVisible()) {
                presenter.setTipVisible(false)
            }
        }
        return false
    }
}
