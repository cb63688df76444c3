/*
 * Binds the template name into the name view. In the new home style only, it also follows gallery
 * scroll events: a float offset fades the name, and a boolean event shows or hides it.
 * Registration and unregistration are gated on the same flag, so they happen as a pair.
 */
package app.home.card.presenter

import android.view.View
import android.widget.TextView
import app.AppConfig
import app.home.gallery.view.ViewBoolPair
import app.home.gallery.view.ViewFloatPair
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NamePresenter : RecyclerPresenter<MvTemplate>() {
    private val mNameView: TextView? by MiscUtils.lazyView(this, ViewIds.name_view)

    override fun onBind(model: MvTemplate, holderContext: HolderContext) {
        mNameView!!.text = model.name
    }

    override fun onCreate() {
        if (AppConfig.isNewHomeStyle) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (AppConfig.isNewHomeStyle) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewFloatPair) {
        // Events carry a card's root view, so matching on the name view's parent skips events
        // meant for other cards. For example, offset 0.4 gives alpha 0.6.
        if (pair.view === mNameView!!.parent) {
            mNameView!!.alpha = 1 - pair.offset
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewBoolPair) {
        if (pair.view === mNameView!!.parent) {
            if (pair.visible) {
                mNameView!!.visibility = View.VISIBLE
            } else {
                // INVISIBLE, not GONE, keeps the name's space, so the card layout does not shift.
                mNameView!!.visibility = View.INVISIBLE
            }
        }
    }
}
