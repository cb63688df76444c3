/*
 * Shrinks and hides the favorite view inherited from TemplateFavoriteViewHolder as gallery scroll
 * events arrive. It acts only on events whose view is this presenter's own view.
 */
package app.home.card.presenter

import android.view.View
import app.home.gallery.view.ViewBoolPair
import app.home.gallery.view.ViewFloatPair
import app.recycler.ItemViewHolder.HolderContext
import app.template.badge.TemplateFavoriteViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScaleVisibilityPresenter : TemplateFavoriteViewHolder<HolderContext>() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewFloatPair) {
        if (pair.view === view) {
            // Offset 0 keeps the view at full size, offset 0.3 scales it to 0.7 on both axes, and
            // offset 1 shrinks it to nothing.
            val scale = 1 - pair.offset
            mFavoriteView.scaleX = scale
            mFavoriteView.scaleY = scale
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewBoolPair) {
        if (pair.view === view) {
            if (pair.visible) {
                mFavoriteView.visibility = View.VISIBLE
            } else {
                mFavoriteView.visibility = View.INVISIBLE
            }
        }
    }
}
