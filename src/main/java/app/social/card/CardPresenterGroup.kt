/*
 * Gathers the card's child presenters, each tied to a view id. The hint presenter is added at
 * index 0 only while the guide flag is unset. The flag is set as the group is built, so later
 * groups skip the hint.
 */
package app.social.card

import app.mvp.presenter.Presenter
import app.social.R
import app.social.model.SocialWork
import app.social.state.GuidePrefs

class CardPresenterGroup: Presenter<SocialWork, CallerContext>() {
    init {
        addChild(R.id.close_view, CloseViewPresenter())
        addChild(R.id.hi_view, SayHiView())
        addChild(R.id.like_view, LikeViewPresenter())
        if (!GuidePrefs.isGuideShown()) {
            GuidePrefs.setGuideShown(true)
            addChild(0, SocialCardHintPresenter())
        }
    }
}
