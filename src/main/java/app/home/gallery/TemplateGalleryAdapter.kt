/*
 * Presents a template list as a looping strip: the row count is ten thousand times the data size,
 * each row maps back to an item by modulo, and a CardPresenter binds each row.
 */
package app.home.gallery

import a.a.a.exposure.ExposureReporter
import app.dimens.LayoutIds
import app.home.card.presenter.CardPresenter
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import android.view.View
import android.view.ViewGroup

class TemplateGalleryAdapter : PresenterAdapter<MvTemplate>(), ExposureReporter {

    /**
     * With 3 templates this reports 30000 rows; an empty list still gives 0.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() * 10000
    }

    override fun createView(parent: ViewGroup, viewType: Int): View = MiscUtils.inflateChild(parent, LayoutIds.item_gallery_mv_template)

    override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> {
        return CardPresenter()
    }

    /**
     * With 3 templates, row 7 gives item 1; super.getItemCount is the real data size.
     */
    override fun getItem(position: Int): MvTemplate {
        return super.getItem(position % super.getItemCount())
    }

    /**
     * Uses the same modulo as getItem, for callers that need the data index.
     */
    fun getRealPosition(position: Int): Int {
        return position % super.getItemCount()
    }

}
