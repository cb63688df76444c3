/*
 * Runnable that horizontally positions the tips view relative to the feature tab, makes it visible
 * and fades it from transparent to opaque over 500 ms, storing the animator on the presenter so it
 * can be cancelled later.
 */
package app.template.tabs.tips

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.profile.album.MiscUtils
import app.ui.tabs.widget.DotTextView
import kotlin.jvm.internal.Ref

class ShowTipsRunnable(
    private val owner: FeatureTipsPresenter,
    private val featureTabView: Ref.ObjectRef<DotTextView>
) : Runnable {
    override fun run() {

        val params = owner.mTipsView.layoutParams as ConstraintLayout.LayoutParams
        val screenWidth = MiscUtils.getScreenWidth()
        // This assumes the tab layout is centred on screen. Example: with screen 1080 and tabs 900
        // the gap is 90; a 200 px tab gives centerMargin 190, and a 300 px tip then gets
        // rightMargin 190 - 150 = 40.
        val leftMargin = (screenWidth - owner.mTabView.width) / 2
        val centerMargin = leftMargin + featureTabView.element.width / 2
        params.rightMargin = centerMargin - owner.mTipsView.width / 2
        owner.mTipsView.layoutParams = params
        owner.mTipsView.visibility = View.VISIBLE
        val animator = owner.tipsAnimator
        // A fade that is still running is not restarted, but the margin and visibility updates
        // above have already been applied.
        if (animator != null && animator.isRunning) return
        owner.tipsAnimator =
            ObjectAnimator.ofFloat(owner.mTipsView, View.ALPHA, 0.0f, 1.0f).also {
                it.duration = 500
                it.interpolator = LinearInterpolator()
                it.start()
            }
    }
}
