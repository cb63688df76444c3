/*
 * Wires the title bar's end button to finish text editing. On click it reports how many items were
 * edited and copies each item's word into the text sticker whose maskId equals the item's wordId.
 * It renders a fresh alpha image for that sticker, posts the updated list and closes the activity.
 * The end button's visibility follows GarmeDorVisibilityEvent, which arrives on the main thread
 * between onCreate and onDestroy.
 */
package app.garmedor.panel

import android.view.View
import app.model.sticker.StickerConfig
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.resource.id.ResourceIds
import app.effect.editor.event.FilterListEvent
import app.garmedor.event.GarmeDorVisibilityEvent
import app.garmedor.model.GarmeDorItem
import app.garmedor.stat.GarmeDorStatistics
import app.garmedor.ui2.GarmeDorFragmentHolder
import com.kwai.mv.widget.MvTitleBar
import app.lyric.TextImageGenerator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TitleBarPresenter : Presenter<ArrayList<StickerConfig>, GarmeDorFragmentHolder>() {
    private val titleBar by MiscUtils.lazyView<MvTitleBar>(this, ResourceIds.title_bar)

    class TitleBarClickListener(private val holder: GarmeDorFragmentHolder, private val list: ArrayList<StickerConfig>) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val pageList = holder.garmeDorFragment.pageList!!
            // Unchecked cast. A non-GarmeDorItem element in users fails only when accessed
            // below.
            val items = pageList.users as ArrayList<GarmeDorItem>
            // Example: 5 items of which 2 have text report (5, 2).
            val editCount = items.filter { it.hasText }.size
            GarmeDorStatistics.reportTextEditFinish(items.size, editCount)
            for (stickerConfig in list) {
                val textStyle = stickerConfig.textStyle
                if(textStyle != null && textStyle.isText) {
                    items.forEach { garmeDorItem ->
                        if(garmeDorItem.wordId == stickerConfig.maskId) {
                            // Line breaks and doubled whitespace become single spaces, e.g.
                            // "a\r\nb" becomes "a b".
                            stickerConfig.textStyle.text = garmeDorItem.word.replace(Regex("(\r\n|\r|\n|\n\r|\r\r|\n\n|\\s\\s)")," ")
                            // blockingFirst waits on the clicking thread for the first rendered
                            // value before the next sticker is handled.
                            stickerConfig.alphaFile = TextImageGenerator(stickerConfig.textStyle).render().blockingFirst()
                        }
                    }
                }
            }
            // Posted only after all stickers are updated, so subscribers receive the final texts
            // and images.
            EventBus.getDefault().post(FilterListEvent(list))
            holder.activity.finish()
        }

    }

    override fun onBind2(list: ArrayList<StickerConfig>, holder: GarmeDorFragmentHolder) {

        titleBar.setEndViewClickListener(TitleBarClickListener(holder, list))
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GarmeDorVisibilityEvent) {
        if (event.visible) {
            titleBar.setEndViewVisible(View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the bar.
            titleBar.setEndViewVisible(View.INVISIBLE)
        }
    }
}
