/*
 * Chooses a badge for each bound MvTemplate from its badge code: a text, a start icon and a
 * background, or a hidden badge view. The badge view is looked up lazily by id. Backgrounds apply
 * only when AppConfig.badgeBackgroundEnabled is on. Through AdConfig2, the makingType placement
 * decides whether badge 8 shows.
 */
package app.template.badge

import android.view.View
import android.widget.TextView
import app.AppConfig
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.model2.MvTemplate
import app.player.ui.R
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils

/**
 * Shows the badge of a template item.
 */
class TemplateBadgeHolder(private val makingType: AdPlacement = AdPlacement.REWARD_LIBRARY_START_MAKING)
    : RecyclerPresenter<MvTemplate>() {

    val mBadgeView by MiscUtils.lazyView<TextView>(this, R.id.badge_view)

    /**
     * The icon goes at the start edge at its intrinsic size, and iconRes 0 means no icon. When the
     * background flag is off, the current background is left as it is.
     */
    fun showBadge(text: String, iconRes: Int, backRes: Int) {
        mBadgeView.visibility = View.VISIBLE
        mBadgeView.text = text
        mBadgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        if (AppConfig.badgeBackgroundEnabled)
            mBadgeView.setBackgroundResource(backRes)
    }

    public override fun onBind(model: MvTemplate, callerContext: ItemViewHolder.HolderContext) {
        when (model.badge) {
            4 ->
                showBadge("", R.drawable.ic_template_tag_server, R.drawable.template_badge_new_bg)
            5 ->
                showBadge(ResourceUtils.getString(R.string.limit_time), 0, R.drawable.template_badge_new_bg)
            6 ->
                showBadge("", R.drawable.ic_camera_template, R.drawable.template_badge_new_bg)
            9 ->
                showBadge("", R.drawable.ic_dynamic_photo_template, R.drawable.template_badge_new_bg)
            1 ->
                showBadge(ResourceUtils.getString(R.string.badge_new), 0, R.drawable.template_badge_new_bg)
            2 ->
                showBadge(ResourceUtils.getString(R.string.badge_hot), 0, R.drawable.template_badge_hot_bg)
            7 ->
                showBadge(ResourceUtils.getString(R.string.challenge), 0, R.drawable.template_badge_new_bg)
            // When ads are off for the placement, badge 8 becomes INVISIBLE rather than GONE, so
            // it keeps its layout space.
            8 -> {
                if (!AdConfig2.isAdEnabled(makingType))
                    mBadgeView.visibility = View.INVISIBLE
                else
                    showBadge(ResourceUtils.getString(R.string.badge_vip), 0, R.drawable.template_badge_new_bg)
            }
            // Code 0 still gets the server-tag icon when makeMode is 1. Otherwise, like any
            // unlisted code, it hides the badge with GONE.
            0 -> {
                if (model.makeMode == 1) {
                    showBadge("", R.drawable.ic_template_tag_server, R.drawable.template_badge_new_bg)
                } else {
                    mBadgeView.visibility = View.GONE
                }
            }
            else -> mBadgeView.visibility = View.GONE
        }
    }
}
