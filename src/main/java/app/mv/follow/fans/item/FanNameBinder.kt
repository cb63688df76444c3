/*
 * Shows the bound user's name in tv_fans_name, with the TextView held through the
 * MiscUtils.lazyView delegate.
 */
package app.mv.follow.fans.item

import android.widget.TextView
import app.model2.UserProfile
import app.mv.follow.R
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class FanNameBinder : RecyclerPresenter<UserProfile?>() {
    private val mUserNameView by MiscUtils.lazyView<TextView>(this, R.id.tv_fans_name)

    override fun onBind(model: UserProfile, context: ItemViewHolder.HolderContext) {
        mUserNameView.setText(model!!.name)
    }
}
