/*
 * Composes a blacklist row from three child presenters, one each for the avatar, name and block
 * button views.
 */
package a.a.a.blacklist.presenter

import a.a.a.blacklist.IdRes
import app.model2.UserProfile
import app.recycler.RecyclerPresenter

class BlacklistItemHolder : RecyclerPresenter<UserProfile>() {
  init {
    addChild(IdRes.avatar_view, AvatarViewHolder())
    addChild(IdRes.user_name_view, UserNameViewHolder())
    addChild(IdRes.block_view, BlockButtonViewHolder())
  }
}
