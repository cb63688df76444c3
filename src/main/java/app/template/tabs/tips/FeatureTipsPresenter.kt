/*
 * Shows a one-time tooltip over the second tab of the template tab layout. On bind, if
 * FeaturePrefs still says to show tips, the flag is cleared at once; a ShowTipsRunnable is then
 * posted at 500 ms and a HideTipsRunnable at 4000 ms on the tips view. Both runnables read this
 * presenter's views, and the show runnable writes tipsAnimator, which onDestroy cancels along with
 * any pending runnables.
 */
package app.template.tabs.tips

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.template.feature.prefs.FeaturePrefs
import app.ui.tabs.widget.DotTextView
import com.kwai.mv.home.template.india.widget.TemplateLibraryTabLayout
import kotlin.jvm.internal.Ref

class FeatureTipsPresenter : Presenter<Any, StartBarState>() {

    val mTipsView by MiscUtils.lazyView<ConstraintLayout>(this, ViewIds.feature_tips_container)

    val mTabView: TemplateLibraryTabLayout by MiscUtils.lazyView(this, ViewIds.tabs)

    /**
     * Set by ShowTipsRunnable to the current fade-in; it is public so that runnable can check
     * whether a fade is still running and replace it.
     */
    var tipsAnimator: Animator? = null

    private var showTipsRunnable: Runnable? = null

    private var hideTipsRunnable: Runnable? = null

    override fun onBind(model: Any, context: StartBarState) {
        if (FeaturePrefs.getShowTips()) {
            // The flag is cleared before the tip appears, so leaving within the first 500 ms still
            // counts as shown.
            FeaturePrefs.setShowTips(false)
            val featureTabView = Ref.ObjectRef<DotTextView>()
            // Wrapped in an ObjectRef because ShowTipsRunnable reads the tab through element; the
            // cast throws if the tab at index 1 is not a DotTextView.
            featureTabView.element = mTabView.getTabView(1) as DotTextView
            val showRunnable = ShowTipsRunnable(this, featureTabView)
            val hideRunnable = HideTipsRunnable(this)
            showTipsRunnable = showRunnable
            hideTipsRunnable = hideRunnable
            // Show at 500 ms and hide at 4000 ms keep the tip up for about 3.5 s; both are posted
            // on the tips view so that removeCallbacks on the same view can cancel them.
            mTipsView.postDelayed(showRunnable, 500L)
            mTipsView.postDelayed(hideRunnable, 4000L)
        }
    }

    override fun onDestroy() {
        // Removes pending show and hide tasks, cancels any running fade and drops the reference.
        showTipsRunnable?.let { mTipsView.removeCallbacks(it) }
        hideTipsRunnable?.let { mTipsView.removeCallbacks(it) }
        showTipsRunnable = null
        hideTipsRunnable = null
        tipsAnimator?.cancel()
        tipsAnimator = null
    }
}
