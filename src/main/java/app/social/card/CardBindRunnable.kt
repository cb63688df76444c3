/*
 * Runnable that passes the context's fragment to the hint presenter's startAnimation.
 */
package app.social.card

class CardBindRunnable(val presenter: SocialCardHintPresenter, val context: CallerContext): Runnable {
    override fun run() {
        presenter.startAnimation(context.fragment)
    }

}
