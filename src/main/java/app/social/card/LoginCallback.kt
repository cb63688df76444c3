/*
 * Runs when the login check passes on a like tap. It sends the like request and, for each item
 * emitted, swipes the card and reports both the like and the move to the next card.
 */
package app.social.card

import app.social.interact.LikeVideoRepository
import app.social.interact.SwipeAnimator
import app.social.checker.base.ChainCallback
import app.social.model.SocialWork
import app.social.report.VideoEventReporter
import io.reactivex.functions.Consumer

class LoginCallback(val callerContext: CallerContext,
                        val card: SocialWork) : ChainCallback {
    override fun onSuccess() {
        LikeVideoRepository.likeVideo(card.user, card.video)
            .subscribe(Consumer {
                run {
                    SwipeAnimator.animateSwipe(callerContext.fragment, false)
                    VideoEventReporter
                        .reportLikeVideo(card, true)
                    VideoEventReporter
                        .reportEnterNext(card, true)
                }
            }, Consumer<Throwable> { })
    }

    override fun onFailure() {
    }
}
