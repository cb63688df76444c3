/*
 * Builds the profile card by registering child presenters in its constructor, each under a view
 * id, so the set of children is fixed once per instance. Which children are added depends on two
 * inputs. One is whether the social entry service reports social features enabled, which adds the
 * active-time child. The other is isMine: your own profile gets login-edit and add-more controls,
 * and another user's profile gets follow and message buttons. The bio and login-edit children are
 * registered with id 0 rather than a layout id.
 */
package app.profile.card

import app.service.ServiceLocator
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.card2.ActiveTimePresenter
import app.profile.card2.AddMorePresenter
import app.profile.card2.AgePresenter
import app.profile.card2.AvatarPresenter
import app.profile.card2.FanCountPresenter
import app.profile.card2.FollowButtonPresenter
import app.profile.card2.FollowCountPresenter
import app.profile.card2.LikeCountPresenter
import app.profile.card2.LocationPresenter
import app.profile.card2.LoginEditPresenter
import app.profile.card2.MessageButtonPresenter
import app.profile.card2.ProfileBioPresenter
import app.profile.card2.ProfileNameHolder
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl

class ProfileCardAdapter(
    isMine: Boolean
) : Presenter<UserProfile, ProfileParams>() {

    init {
        addChild(R.id.avatar_view, AvatarPresenter())
        addChild(R.id.name_view, ProfileNameHolder())
        addChild(R.id.age_view, AgePresenter())
        addChild(0, ProfileBioPresenter())
        addChild(R.id.location_view, LocationPresenter())
        addChild(R.id.follow_count_view, FollowCountPresenter())
        addChild(R.id.fan_count_view, FanCountPresenter())
        addChild(R.id.like_count_view, LikeCountPresenter())
        // The located service must be a SocialEntryImpl, otherwise the cast throws
        // ClassCastException while the adapter is being constructed.
        if ((ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl).isSocialEnabled()) {
            addChild(R.id.active_time_view, ActiveTimePresenter())
        }

        if (isMine) {
            addChild(0, LoginEditPresenter())
            addChild(R.id.add_more_view, AddMorePresenter())
        } else {
            addChild(R.id.follow_button, FollowButtonPresenter())
            addChild(R.id.im_button, MessageButtonPresenter())
        }
    }
}
