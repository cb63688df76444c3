/*
 * Shows a looping swipe guide animation once, on the owner item, when at least one more item
 * follows it in the stream. The guide lives in a ViewStub that is inflated on first use. A
 * CommentItemHolder event naming any other item stops the animation and hides the guide.
 */
package app.detail.stream.presenter.tips

import android.view.View
import android.view.ViewStub
import app.detail.ViewIds
import app.comment.item.CommentItemHolder
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.recycler.ItemViewHolder.HolderContext
import app.util2.MvPrefs
import app.util6.CommonUtils
import com.airbnb.lottie.LottieAnimationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScrollGuidePresenter : BaseDetailPresenter() {

    /**
     * Both fields stay null until the stub is inflated, so the null-safe calls do nothing before
     * that.
     */
    private var scrollGuidePlayer: LottieAnimationView? = null
    private var scrollGuideContainer: View? = null

    override fun onBind2(model: VideoModel, context: HolderContext) {
        // Hidden on every bind so a recycled holder never shows a stale guide.
        scrollGuideContainer?.visibility = View.GONE
        if (isDataBound()) {
            return
        }
        // dataCount must be below items.size - 1. With 5 items, dataCount 0 to 3 qualifies and 4
        // does not, so the guide appears only when an item follows.
        if (isOwnerPlayer() && dataCount < getVideoStreamPresenter()!!.items.size - 1 &&
            !isPlayerInactive() && MvPrefs.prefs.getBoolean("can_show_video_detail_scroll_guide", true)) {
            pausePlayer()
            // Clearing the preference before inflating keeps this branch to a single run, since
            // ViewStub.inflate cannot be repeated once the stub is replaced.
            CommonUtils.putBooleanPreference(MvPrefs.prefs, "can_show_video_detail_scroll_guide", false)
            (findView(ViewIds.scroll_guide_view) as ViewStub).inflate()
            // The container and player views exist only after the stub has been inflated.
            scrollGuideContainer = findView(ViewIds.scroll_guide_container)
            scrollGuideContainer?.visibility = View.VISIBLE
            scrollGuidePlayer = findView(ViewIds.scroll_guide_player) as LottieAnimationView?
            scrollGuidePlayer?.run {
                setAnimation("anim/video_detail/swipe_guide.json")
                // A repeat count of Integer.MAX_VALUE loops in practice until onEvent cancels the
                // animation.
                repeatCount = Integer.MAX_VALUE
                playAnimation()
                isMergePathsEnabledForKitKatAndAbove()
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // event
    // /////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentItemHolder) {
        // An event for this presenter's own item keeps the guide. The adapter's higher-priority
        // handler has already updated currentPosition by the time this runs.
        if (event.item == model) {
            return
        }
        scrollGuidePlayer?.run { if (isAnimating) { cancelAnimation() } }
        scrollGuideContainer?.visibility = View.GONE
    }

    // /////////////////////////////////////////////////////////////////////////
    // lifecycle
    // /////////////////////////////////////////////////////////////////////////

    override fun onCreate() {
        // Registered for this presenter's whole lifetime; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
