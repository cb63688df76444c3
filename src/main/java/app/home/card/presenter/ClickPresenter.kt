/*
 * Handles taps on a gallery card in two stages, and ignores taps until a model is bound. Tapping a
 * card that is not the layout manager's selected position scrolls it to the center. Tapping the
 * card that is already selected, in the new home style only, saves the template and starts making
 * from it.
 */
package app.home.card.presenter

import android.util.ArrayMap
import android.view.View
import app.AppConfig
import app.ad.AdPlacement
import app.factory.BrileDexHelper
import app.home.gallery.template.SaveTemplateTask
import app.model2.MvTemplate
import app.net.client.RxSchedulers
import app.recycler.RecyclerPresenter
import com.kwai.mv.home.gallery.GalleryLayoutManager

class ClickPresenter : RecyclerPresenter<MvTemplate>() {
    private lateinit var mItemView: View

    override fun onCreate() {
        val presenter = this
        mItemView = presenter.view
        mItemView.setOnClickListener(View.OnClickListener { v ->
            if (presenter.model == null) {
                return@OnClickListener
            }
            // The cast throws if the list uses any other layout manager, and callerContext must be
            // set.
            val layoutManager = presenter.callerContext!!.recyclerView.layoutManager as GalleryLayoutManager
            if (layoutManager.selectedPosition == presenter.dataCount) {
                if (AppConfig.isNewHomeStyle) {
                    val template = presenter.model!!
                    RxSchedulers.AppSchedulers.scheduleDirect(SaveTemplateTask(template))
                    BrileDexHelper.startMakeFromSource(presenter.androidContext, template, "Home", AdPlacement.REWARD_HOME_START_MAKING, ArrayMap<String, Int?>().apply {put("position", presenter.callerContext?.itemCount)})
                }
            } else {
                // Scroll the tapped card to the horizontal center
                val offset = (presenter.callerContext!!.recyclerView.width - presenter.mItemView.width) / 2
                // For example, a 1080 px list and a 600 px card give an offset of 240, which
                // leaves equal margins on both sides.
                layoutManager.scrollToPositionWithOffset(presenter.dataCount, offset)
            }
        })
    }
}
