/*
 * Hides the guide tip text and its down arrow by setting both views to GONE.
 */
package app.garmedor.panel

import android.view.View

class GuideHideRunnable(private val guide:RandomWordGuidePresenter) : Runnable {
    override fun run() {
        guide.guideContentView.visibility = View.GONE
        guide.arrowDownView.visibility = View.GONE
    }
}
