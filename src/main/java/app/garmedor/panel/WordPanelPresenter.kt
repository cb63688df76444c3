/*
 * Controls the random-word button, whose click reports a statistic and asks the fragment to fill
 * random words. The button's visibility depends on three shared fields: the layout listener writes
 * keyboardVisible, the scroll listener writes scrollOffset, and GarmeDorVisibilityEvent writes
 * panelEnabled. isAtBottom combines scrollOffset with the list container's scroll state.
 */
package app.garmedor.panel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.sticker.StickerConfig
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.resource.id.ResourceIds
import app.garmedor.event.GarmeDorVisibilityEvent
import app.garmedor.stat.GarmeDorStatistics
import app.garmedor.ui2.GarmeDorFragmentHolder
import com.kwai.mv.widget.StateImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordPanelPresenter : Presenter<ArrayList<StickerConfig>, GarmeDorFragmentHolder>() {
    val randomWordGetter by MiscUtils.lazyView<StateImageView>(this, ResourceIds.random_btn)
    private val recyclerView by MiscUtils.lazyView<RecyclerView>(this, ResourceIds.recycler_view)
    /**
     * Written by RandomWordLayoutListener on each layout pass and read by the scroll listener when
     * deciding whether to hide the button.
     */
    var keyboardVisible = false
    /**
     * Holds only the dy of the latest onScrolled call, not a running total, so a call with dy 0
     * resets it.
     */
    var scrollOffset: Int = 0
    /**
     * Set by GarmeDorVisibilityEvent. It also stops the delayed re-show in
     * RandomWordLayoutListener.
     */
    var panelEnabled = true

    class WordPanelClickListener(private val holder: GarmeDorFragmentHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            GarmeDorStatistics.reportRandomTextClick()
            holder.garmeDorFragment.fillRandomWords()
        }
    }

    override fun onBind2(list: ArrayList<StickerConfig>, holder: GarmeDorFragmentHolder) {
        randomWordGetter.setOnClickListener(WordPanelClickListener(holder))
        // Both listeners keep a reference to this presenter and act through its public fields.
        randomWordGetter.viewTreeObserver.addOnGlobalLayoutListener(RandomWordLayoutListener(this))
        recyclerView!!.addOnScrollListener(WordListScrollListener(this))
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GarmeDorVisibilityEvent) {
        panelEnabled = event.visible
        if (panelEnabled) {
            randomWordGetter.visibility = View.VISIBLE
        } else {
            randomWordGetter.visibility = View.INVISIBLE
        }
    }

    // True once the list has been scrolled and cannot scroll further down.
    fun isAtBottom(): Boolean {
        // Example: after a scroll with dy 30, if the container cannot scroll further down, this
        // returns true. With dy 0 it returns false even at the bottom.
        if (scrollOffset != 0) {
            val holder = contextObject
            val listContainer =
                holder!!.garmeDorFragment.listContainer!!
            if (!listContainer.canScrollVertically(1)) {
                return true
            }
        }
        return false
    }
}
