/*
 * Removes itself from the target view's tree observer on its first global-layout callback and does
 * nothing else.
 */
package a.a.a.b.q1.d.preview

import android.view.ViewTreeObserver

class LayoutListener(private val presenter: VideoCropPresenter) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        presenter.targetView.run {
            viewTreeObserver.removeOnGlobalLayoutListener(this@LayoutListener)
        }
    }

}
