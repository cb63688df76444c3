/*
 * Runnable posted by FeatureTipsPresenter that hides the tips view when its display time ends; it
 * does not touch the fade animator.
 */
package app.template.tabs.tips

import android.view.View

class HideTipsRunnable(private val owner: FeatureTipsPresenter) : Runnable {

    override fun run() {
        owner.mTipsView.visibility = View.GONE
    }
}
