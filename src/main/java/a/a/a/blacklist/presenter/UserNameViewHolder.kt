/*
 * Shows the bound user's name in the row's name view.
 */
package a.a.a.blacklist.presenter

import a.a.a.blacklist.IdRes
import android.widget.TextView
import app.model2.UserProfile
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class UserNameViewHolder : RecyclerPresenter<UserProfile>() {
  /**
   * The view is looked up on first use, not when the presenter is built.
   */
  private val nameView by MiscUtils.lazyView<TextView>(this, IdRes.user_name_view)

  public override fun onBind2(model: UserProfile, ctx: ItemViewHolder.HolderContext) {
    nameView.setText(model.name)
  }
}
