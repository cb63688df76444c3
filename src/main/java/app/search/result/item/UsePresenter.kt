/*
 * Use button of a result row: it shows the button, marks edits as coming from Search, and on
 * phones gives landscape templates an 8 dp bottom margin instead of the margin read from the
 * layout.
 */
package app.search.result.item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppConfig
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.drawable2.ViewIds
import app.template.badge.TemplateUseViewHolder
import app.recycler.ItemViewHolder
import com.kwai.mv.export.log.EditContext

class UsePresenter : TemplateUseViewHolder<ItemViewHolder.HolderContext>(AdPlacement.REWARD_SEARCH_START_MAKING) {

    private val useView: TextView by lazyView(ViewIds.use_view)

    /**
     * Margin read from the layout in onCreate and restored for other items, since rows are reused.
     */
    private var defaultBottomMargin = 0

    override val editContext: EditContext
        get() = EditContext().apply {
            exportFrom = "Search"
        }

    override fun onCreate() {
        super.onCreate()
        useView.visibility = View.VISIBLE
        defaultBottomMargin = (useView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
    }

    override val position: Int
        get() = context?.itemCount ?: 0

    override fun onBind(item: MvTemplate, context: ItemViewHolder.HolderContext) {
        super.onBind(item, context)
        if (!AppConfig.isPad && item.width > item.height) {
            val layoutParams = useView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = dpToPx(8f)
            useView.layoutParams = layoutParams
        } else {
            val layoutParams = useView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = defaultBottomMargin
            useView.layoutParams = layoutParams
        }
    }
}
