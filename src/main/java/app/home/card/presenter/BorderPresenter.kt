/*
 * Draws a card's border as a GradientDrawable whose height and colour follow the card's float
 * animation. Binding applies offset 0 to reset the border. Each ViewFloatPair event reapplies it
 * with the event's offset, growing the height and blending the colour. The presenter registers on
 * the EventBus in onCreate and unregisters in onDestroy.
 */
package app.home.card.presenter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.mv.core.base.kt.ext.evaluateColor
import app.profile.album.lazyView
import app.dimens.ColorRes
import app.dimens.ViewIds
import app.home.gallery.view.ViewFloatPair
import app.model2.MvTemplate
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.util2.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BorderPresenter : RecyclerPresenter<MvTemplate>() {
    val mBorderView by lazyView<ImageView>(ViewIds.border_view)
    val mCoverView by lazyView<View>(ViewIds.cover_view)

    override fun onBind2(template: MvTemplate, context: HolderContext) {
        val itemView: View = getView()
        // Resetting to offset 0 on bind keeps a recycled holder from showing the previous item's
        // grown border.
        updateBorder(0f, itemView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewFloatPair) {
        updateBorder(pair.offset, pair.view)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun updateBorder(offset: Float, view: View) {
        // Events for every card reach all registered presenters; only the presenter whose item
        // view matches continues.
        if (view !== getView<View>()) return

        // This assumes the border image's drawable is a GradientDrawable and the cover sits in a
        // ConstraintLayout.
        val d = mBorderView.drawable as GradientDrawable
        val lp = mCoverView.layoutParams as ConstraintLayout.LayoutParams
        // grows from the item height towards the cover height plus its vertical margins
        val borderHeight = ((lp.topMargin * 2 + mCoverView.layoutParams.height - view.layoutParams.height) *
                offset + view.layoutParams.height).toInt()

        // Example: topMargin 10, cover height 300, item height 280 and offset 0.5 give (20 + 300 -
        // 280) * 0.5 + 280 = 300. If the height is unchanged and the offset is nonzero, the method
        // returns without repainting. At offset 0 it still repaints with the normal colour.
        if (borderHeight != d.bounds.height()) {
            d.setBounds(0, 0, mBorderView.width, borderHeight)
        } else if (offset != 0F) {
            return
        }

        val bgColor = evaluateColor(offset,
                ResourceUtils.getColor(ColorRes.gallery_border_selected),
                ResourceUtils.getColor(ColorRes.gallery_border_normal))
        d.setColor(bgColor)
    }
}
