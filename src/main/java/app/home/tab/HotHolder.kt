/*
 * Presenter for the hot view. On bind it makes the view visible and wires a click that opens
 * VideoFeedActivity from the bound activity, then logs a Featured click.
 */
package app.home.tab

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.analytics.Analytics
import app.profile.album.lazyView
import app.dimens.ViewIds
import app.mvp.presenter.Presenter
import com.kwai.mv.home.india.video.VideoFeedActivity

class HotHolder : Presenter<Any, HomeTabContext>() {
    private val hotViewDelegate: Lazy<View> = lazyView(ViewIds.hot_view)

    /**
     * The cast runs on every access and throws if hot_view is not an ImageView.
     */
    private val hotView: ImageView
        get() = hotViewDelegate.value as ImageView

    override fun onBind2(item: Any, context: HomeTabContext) {
        hotView.visibility = View.VISIBLE
        hotView.setOnClickListener(HotClickListener(this))
    }

    companion object {
        @JvmStatic
        fun onHotClick(holder: HotHolder) {
            // Throws if there is no caller context.
            val context = holder.callerContext!!.activity
            context.startActivity(Intent(context, VideoFeedActivity::class.java))
            Analytics.logClick("Click", "Featured", null)
        }
    }
}
