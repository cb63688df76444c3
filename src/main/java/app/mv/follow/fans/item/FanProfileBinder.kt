/*
 * Makes a tap on the row open the user's profile. onBind installs a FollowClickListener, and that
 * listener calls openUserProfile with the bound user.
 */
package app.mv.follow.fans.item

import app.analytics.EntrySource
import app.model2.UserProfile
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.service.ServiceLocator

class FanProfileBinder : RecyclerPresenter<UserProfile?>() {

    fun openUserProfile(user: UserProfile?) {
        // The ProfileListener service is cast to ProfileNavigatorImpl, so any other registered
        // implementation fails here. The call passes EntrySource.FANS and null as its last
        // argument.
        val navigator =
            ServiceLocator.getService(
                ProfileListener::class.java
            ) as ProfileNavigatorImpl
        navigator.openProfileForUser(
            androidContext,
            EntrySource.FANS,
            user,
            null
        )
    }

    override fun onBind(model: UserProfile, context: ItemViewHolder.HolderContext) {
        view.setOnClickListener(FollowClickListener(this, model))
    }
}
