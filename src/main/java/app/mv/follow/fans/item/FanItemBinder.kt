/*
 * Composes one fans row from child binders. FanProfileBinder is added with id 0, and the avatar,
 * name and follow-button binders each get their own view id.
 */
package app.mv.follow.fans.item

import app.model2.UserProfile
import app.mv.follow.R
import app.recycler.RecyclerPresenter

class FanItemBinder : RecyclerPresenter<UserProfile>() {

    init {
        addChild(0, FanProfileBinder())
        addChild(R.id.iv_avatar, FanAvatarBinder())
        addChild(R.id.tv_fans_name, FanNameBinder())
        addChild(R.id.follow_btn, FollowButtonBinder())
    }
}
