/*
 * When the user-info area is tapped, opens the detailed profile of the card's user, passing along
 * the feed, the llsid and a find-friends entry source.
 */
package app.sayhi.card

import android.widget.LinearLayout
import app.analytics.EntrySource
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.album.lazyView
import app.recycler.RecyclerPresenter
import app.service.ServiceLocator
import app.social.R
import app.social.model.SocialWork

class UserInfoPresenter : RecyclerPresenter<SocialWork>() {
    private val userInfoLayout by lazyView<LinearLayout>(R.id.user_info_layout)

    override fun onCreate() {
        userInfoLayout.setOnClickListener {
            startFindFriends()
        }
    }

    private fun UserInfoPresenter.startFindFriends() {
        // The click reads the bound model, so a tap before any bind throws here. The registered
        // ProfileListener must be a ProfileNavigatorImpl, or the cast fails.
        val user = model!!.user
        val feed = model!!.feed
        val llsid = model!!.llsid
        (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl).openProfileDetailed(
            androidContext,
            EntrySource.FIND_FRIENDS,
            user,
            feed,
            llsid,
            1
        )
    }
}
