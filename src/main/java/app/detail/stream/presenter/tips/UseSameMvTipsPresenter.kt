/*
 * Shows the use-same tip on other users' videos that carry a template. It reuses the feature-me
 * tip view ids, shows the tip on every qualifying bind, and keeps it up only the first time. On
 * that first showing it pauses the player, clears ShowUseSameMv and posts HideFeatureMeTipsTask to
 * hide it after five seconds.
 */
package app.detail.stream.presenter.tips

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.detail.StringRes
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.util2.MvPrefs
import app.util4.MainHandler

class UseSameMvTipsPresenter : BaseDetailPresenter() {

    // /////////////////////////////////////////////////////////////////////////
    // view
    // /////////////////////////////////////////////////////////////////////////

    private val tipsArrowDown: ImageView by MiscUtils.lazyView(this, ViewIds.tips_feature_me_arrow_down)
    private val tipsContent: TextView by MiscUtils.lazyView(this, ViewIds.tips_feature_me_tips_content)

    /**
     * Also called from HideFeatureMeTipsTask when the delay ends.
     */
    fun hideTips() {
        tipsArrowDown.visibility = View.GONE
        tipsContent.visibility = View.GONE
    }

    // /////////////////////////////////////////////////////////////////////////
    // data
    // /////////////////////////////////////////////////////////////////////////

    override fun onBind2(model: VideoModel, context: HolderContext) {
        if (dataBound || !isOwnerPlayer() || isPlayerInactive() || isOwnVideo()) {
            return
        }
        with(this.model!!) {
            // A feedId of -1 returns without touching the views.
            if (feedId == -1L) {
                return
            }
            // templateId of 0 or below means there is nothing to reuse, so any visible tip is
            // hidden.
            if (templateId <= 0L) {
                hideTips()
                return
            } else {
                // The tip is made visible before the preference check. On later binds it is hidden
                // again straight away in the else branch below.
                tipsContent.setText(StringRes.use_same_mv)
                tipsArrowDown.visibility = View.VISIBLE
                tipsContent.visibility = View.VISIBLE
            }
        }
        // Default true: only the first qualifying bind keeps the tip up and claims the player;
        // after that the preference is false.
        if (MvPrefs.prefs.getBoolean("ShowUseSameMv", true)) {
            pausePlayer()
            MvPrefs.prefs.edit().putBoolean("ShowUseSameMv", false).apply()
            MainHandler.handler.postDelayed(HideFeatureMeTipsTask(this), 5000L)
        } else {
            hideTips()
        }
    }
}
