/*
 * Shows a badge on a template card, picking text, an icon or nothing from the template's badge
 * code. AppConfig.useEventBus splits two styles. With it on, the presenter subscribes to
 * ViewFloatPair events and recolours the badge's existing GradientDrawable background as the card
 * floats. With it off, showBadge sets one of six background drawables and padding, and onCreate
 * adds a text shadow. Registration in onCreate and unregistration in onDestroy check the same
 * flag, so they stay paired.
 */
package app.home.card.presenter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.AppConfig
import app.ad.manager.AdConfig2
import app.profile.album.dpToPx
import app.mv.core.base.kt.ext.evaluateColor
import app.profile.album.lazyView
import app.dimens.ColorRes
import app.dimens.DrawableRes
import app.dimens.StringIds
import app.dimens.ViewIds
import app.home.gallery.view.ViewFloatPair
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.util2.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BadgePresenter : RecyclerPresenter<MvTemplate>() {
    val mBadgeView by lazyView<TextView>(ViewIds.badge_view)

    override fun onBind2(template: MvTemplate, context: HolderContext) {
        // Most codes go through showBadge. Code 8 and the fallback can hide the badge instead;
        // INVISIBLE keeps its layout space.
        when (template.badge) {
            1 -> {
                showBadge(ResourceUtils.getString(StringIds.new_tag), 0)
            }
            2 -> {
                showBadge("", DrawableRes.ic_hot_gallery)
            }
            6 -> {
                showBadge("", DrawableRes.ic_camera_gallery)
            }
            9 -> {
                showBadge("", DrawableRes.ic_dynamic_photo_gallery)
            }
            4 -> {
                showBadge("", DrawableRes.ic_server_gallery)
            }
            5 -> {
                showBadge(ResourceUtils.getString(StringIds.limit_time), 0)
            }
            7 -> {
                showBadge(ResourceUtils.getString(StringIds.challenge), 0)
            }
            8 -> {
                val placement = AdPlacement.REWARD_HOME_START_MAKING
                val adEnabled = AdConfig2.isAdEnabled(placement)
                // Code 8 shows a badge only while the reward placement for starting a make is
                // enabled, passing AdConfig2.badgeBackground as the start icon resource.
                if (adEnabled) {
                    showBadge(AdConfig2.badgeText, AdConfig2.badgeBackground)
                } else {
                    mBadgeView.visibility = View.INVISIBLE
                }
            }
            else -> {
                // Codes with no branch show the server icon only when makeMode is 1.
                if (template.makeMode == 1) {
                    showBadge("", DrawableRes.ic_server_gallery)
                } else {
                    mBadgeView.visibility = View.INVISIBLE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewFloatPair) {
        // Every registered badge presenter receives each event; only the one whose item view is
        // the event's view acts on it.
        if (pair.view !== getView<View>().parent) return

        // The cast assumes the layout's badge background is a GradientDrawable. In event-bus mode,
        // showBadge never replaces that background.
        val drawable = mBadgeView.background as GradientDrawable

        // The colour is blended between the selected and normal badge colours by the float offset.
        val bg = evaluateColor(pair.offset,
                ResourceUtils.getColor(ColorRes.gallery_badge_bg_selected),
                ResourceUtils.getColor(ColorRes.gallery_badge_bg_normal))

        drawable.setColor(bg)
    }

    override fun onCreate() {
        if (AppConfig.useEventBus) {
            EventBus.getDefault().register(this)
        } else {
            // Without the event bus, the badge gets a 3dp blur shadow offset 1dp downward, using
            // color_000000_alpha_40.
            mBadgeView.setShadowLayer(dpToPx(3f).toFloat(), 0F, dpToPx(1f).toFloat(),
                    ResourceUtils.getColor(ColorRes.color_000000_alpha_40))
        }
    }

    override fun onDestroy() {
        if (AppConfig.useEventBus) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * containerId is the start compound drawable resource; 0 means no icon, so the badge shows
     * text only.
     */
    fun showBadge(text: String, containerId: Int) {
        mBadgeView.visibility = View.VISIBLE

        mBadgeView.text = text

        mBadgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(containerId, 0, 0, 0)

        // In event-bus mode the layout background is kept, so onEvent can recolour it.
        if (!AppConfig.useEventBus) {

            // This uses the same modulo-6 choice as the card background; for example, a count of 7
            // gives mv_tag_background_1.
            mBadgeView.setBackgroundResource(when (getDataCount() % 6) {
                1 -> {
                    DrawableRes.mv_tag_background_1

                }
                2 -> {
                    DrawableRes.mv_tag_background_2

                }
                3 -> {
                    DrawableRes.mv_tag_background_3

                }
                4 -> {
                    DrawableRes.mv_tag_background_4

                }
                5 -> {
                    DrawableRes.mv_tag_background_5

                }
                else -> {
                    DrawableRes.mv_tag_background_0

                }
            })

            // Text-only badges get 7dp sides and 3dp top and bottom padding. Icon badges get 5dp
            // sides and no vertical padding.
            if (containerId == 0) {
                mBadgeView.setPaddingRelative(dpToPx(7f), dpToPx(3f), dpToPx(7f), dpToPx(3f))
            } else {
                mBadgeView.setPaddingRelative(dpToPx(5f), 0, dpToPx(5f), 0)
            }
        }
    }
}
