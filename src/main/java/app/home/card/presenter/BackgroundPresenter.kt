/*
 * Gives each template card one of six background drawables, chosen by the presenter's data count
 * modulo 6.
 */
package app.home.card.presenter

import android.view.View
import app.profile.album.lazyView
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext

class BackgroundPresenter : RecyclerPresenter<MvTemplate>() {
    private val mBgView by lazyView<View>(ViewIds.bg_view)

    override fun onBind2(model: MvTemplate, context: HolderContext) {
        // A count of 8 gives remainder 2 and background_2. A count of 6 or 12 gives 0 and takes
        // the else branch, background_0. A negative count gives a negative remainder, which also
        // lands in else.
        mBgView.setBackgroundResource(when (getDataCount() % 6) {
            1 -> {
                DrawableRes.template_tab_item_background_1
            }
            2 -> {
                DrawableRes.template_tab_item_background_2
            }
            3 -> {
                DrawableRes.template_tab_item_background_3
            }
            4 -> {
                DrawableRes.template_tab_item_background_4
            }
            5 -> {
                DrawableRes.template_tab_item_background_5
            }
            else -> {
                DrawableRes.template_tab_item_background_0
            }
        })
    }
}
