/*
 * Builds the card's presenter tree once, at construction. Each child is registered with the view
 * id it binds, or with 0 otherwise, and the autoplay group is typed to the same SocialWork model.
 */
package app.sayhi.card

import app.player.autoplay.AutoPlayPresenterGroup
import app.recycler.RecyclerPresenter
import app.social.R
import app.social.model.SocialWork

class CardPresenterList : RecyclerPresenter<SocialWork>() {

    init {
        addChild(0, UserInfoPresenter())
        addChild(R.id.more_view, MorePresenter())
        addChild(R.id.user_name_view, UserNamePresenter())
        addChild(R.id.age_view, AgePresenter())
        addChild(R.id.location_view, LocationPresenter())
        addChild(R.id.active_time_view, ActiveTimePresenter())
        addChild(R.id.like_count_view, LikeCountPresenter())
        addChild(R.id.desc_view, DescPresenter())
        addChild(0, CardCoverPresenter())
        addChild(0, FrameBlurPresenter())
        addChild(0, AutoPlayPresenterGroup<SocialWork>())
        addChild(0, WorkPresenter())
    }
}
