/*
 * Presenter that configures the title bar from StartBarState on each bind: it shows or hides the
 * prev button and makes the end view open search.
 */
package app.template.tabs.tips

import android.view.View
import app.dimens.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import com.kwai.mv.widget.MvTitleBar

class TitleBarPresenter : Presenter<Any, StartBarState>() {

    val mTitleBar by MiscUtils.lazyView<MvTitleBar>(this, ViewIds.title_bar)

    override fun onBind(model: Any, context: StartBarState) {
        if (context.showStartButton) {
            // The safe call skips silently when the title bar has no prev_button child.
            mTitleBar.findViewById<View>(com.kwai.mv.widget.R.id.prev_button)?.visibility = View.VISIBLE
        } else {
            mTitleBar.findViewById<View>(com.kwai.mv.widget.R.id.prev_button)?.visibility = View.GONE
        }
        // Each bind creates a new listener that captures this bind's state, so search opens from
        // that state's activity.
        mTitleBar.setEndViewClickListener(SearchClickListener(context))
    }
}
