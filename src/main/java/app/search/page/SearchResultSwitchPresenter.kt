/*
 * Switches between the result and suggestion fragments as SearchResultEvent arrives on EventBus. A
 * non-empty result shows results; an empty one shows suggestions and decides whether the empty tip
 * appears. It registers when bound and unregisters in onDestroy.
 */
package app.search.page

import android.view.View
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.search.R
import app.search.event.SearchResultEvent
import com.kwai.widget.BackPressedEditText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultSwitchPresenter: Presenter<Any, SearchContext>() {

    val editText: BackPressedEditText by MiscUtils.lazyView(this, R.id.search_edit_text)
    val emptyTipView: View by MiscUtils.lazyView(this, R.id.emptyTipView)

    override fun onBind2(model: Any, context: SearchContext) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(searchResultEvent: SearchResultEvent) {
        if (searchResultEvent.empty) {
            // callerContext must be set before any event arrives, since !! throws otherwise.
            val context = callerContext!!
            val transaction = context.mActivity.supportFragmentManager.beginTransaction()
            transaction.hide(context.mSearchResultFragment)
            transaction.show(context.mSearchSuggestFragment)
            transaction.commit()

            // The empty tip is shown only when a typed keyword found nothing
            val text = editText.text
            // Example: searching cat with no hits shows the tip, while an empty box also switches
            // to suggestions but leaves the tip gone.
            emptyTipView.visibility = if (text != null && text.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            val context = callerContext!!
            val transaction = context.mActivity.supportFragmentManager.beginTransaction()
            // Hide and show go into one transaction, so both changes are applied together when it
            // runs.
            transaction.show(context.mSearchResultFragment)
            transaction.hide(context.mSearchSuggestFragment)
            transaction.commit()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

}
