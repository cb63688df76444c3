/*
 * Loading and error state for the card screen, which also shows or hides the card controls. The
 * loading view shows the signed-in user's avatar. The hasError flag is set by onError and cleared
 * by hideError. It decides whether showLoading waits before showing anything. Errors hide the
 * fragment's controls, and a delayed loading pass shows them again.
 */
package app.social.card

import android.view.View
import android.widget.ImageView
import app.image.AvatarSize
import app.util4.MainHandler
import app.list.state.LoadStateHelper
import app.util2.ResourceUtils
import app.social.R
import app.user.session.UserManager
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide

class CardLoadingPresenter(private val cardFragment: SocialCardFragment) : LoadStateHelper(cardFragment) {
    /**
     * True from onError until hideError. While true, showLoading skips the delay and shows loading
     * at once.
     */
    private var hasError = false
    override fun onLoadingViewCreated(root: View) {
        super.onLoadingViewCreated(root)
        val iv_avatar = root.findViewById<ImageView>(R.id.iv_avatar)
        // The default avatar serves as both placeholder and error image. The builder goes to
        // WatermarkHelper2.loadCover with the user's avatar at MIDDLE size before into() starts
        // loading into the view.
        Glide.with(root).asDrawable().error(R.drawable.ic_default_avatar)
            .placeholder(R.drawable.ic_default_avatar)
            .run {
                WatermarkHelper2.loadCover(this, UserManager.getInstance().userInfo.avatar, AvatarSize.MIDDLE)
                into(iv_avatar!!)
            }
    }

    override fun showLoading(link: Boolean) {
        // A null dataSource counts as not needing a load. With no error and a load needed, the
        // controls are shown after 1500 ms, and loading appears then only if a load is still
        // needed. Otherwise loading appears at once.
        if (!hasError && cardFragment.dataSource?.needsLoad() == true) {
            MainHandler.handler.postDelayed({
                // This is checked again because an error or a finished load may arrive during the
                // 1500 ms wait.
                if (!hasError && cardFragment.dataSource?.needsLoad() == true) {
                    super.showLoading(link)
                }
                // Controls are shown after the wait even when loading is not shown.
                cardFragment.showControls()
            }, 1500)
        } else {
            super.showLoading(link)
        }
    }

    override fun getLoadingLayoutId(): Int = R.layout.layout_social_loading

    override fun bindErrorView(root: View, error: Throwable?) {
        super.bindErrorView(root, error)
        // Runs after the base binding, so this background replaces any the base sets.
        root.setBackgroundColor(ResourceUtils.getColor(R.color.main_color))
    }

    override fun onError(loaded: Boolean, error: Throwable) {
        super.onError(true, error)
        hasError = true
        cardFragment.hideControls()
    }

    override fun hideError() {
        super.hideError()
        hasError = false
    }
}
