/*
 * Fades a card's mask and rounds off its bottom corners as the gallery posts scroll offsets on the
 * EventBus. The presenter registers in onCreate and unregisters in onDestroy. An event applies to
 * this card only when its view is the mask's parent.
 */
package app.home.card.presenter

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.dimens.DimenIds
import app.dimens.ViewIds
import app.home.gallery.view.ViewFloatPair
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaskPresenter : RecyclerPresenter<MvTemplate>() {
    private val mMaskView: View? by MiscUtils.lazyView(this, ViewIds.mask_view)

    companion object {
        // Read once, when the class is first used, and shared by every instance.
        val cornerRadius = ResourceUtils.getDimension(DimenIds.item_template_cover_corner)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewFloatPair) {
        if (pair.view === mMaskView!!.parent) {
            mMaskView!!.alpha = 1 - pair.offset
            // At offset 0 the mask is opaque and its bottom corners are square. At offset 0.25 the
            // alpha is 0.75 and the bottom radii are a quarter of cornerRadius.
            val radius = cornerRadius * pair.offset
            // The cast throws unless the mask background is a GradientDrawable.
            val gradientDrawable = mMaskView!!.background as GradientDrawable
            // Top corners keep the full radius, bottom corners scale with the offset
            gradientDrawable.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, radius, radius, radius, radius)
        }
    }
}
