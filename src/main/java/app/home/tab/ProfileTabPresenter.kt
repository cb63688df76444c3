/*
 * Finds the profile button inside the presenter's own view in onCreate, shows it and keeps it with
 * its icon and text in three nullable fields, which all stay null when the button is missing.
 * onBind2 then sets the click handler and registers this presenter as a tab listener; onDestroy
 * unregisters it. Every tab switch reaches onTabSelected, which tells PlayTracker about a switch
 * to the profile tab and, in India builds, restyles the icon and text for the gallery tab or for
 * any other tab.
 */
package app.home.tab

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import app.AppConfig
import app.analytics.Analytics
import app.dimens.ColorRes
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.home.tab.HomeTabManager.TabListener
import app.mvp.presenter.Presenter
import app.player.PlayTracker
import app.profile.album.lazyView
import app.ui.drawable.DesignDrawableFactory
import app.util2.ResourceUtils
import com.kwai.mv.widget.StateImageView

/**
 * Presenter for the profile tab button. It is added with id 0, so it finds the button inside the
 * home layout; the button stays hidden when the layout has none.
 */
class ProfileTabPresenter : Presenter<Any, HomeTabContext>(), TabListener {
    private var profileTabView: View? = null
    private var profileIconView: StateImageView? = null
    private var profileTextView: TextView? = null

    override fun onBind2(item: Any, context: HomeTabContext) {
        // The click handler is set only if onCreate already found the button; the tab listener is
        // registered either way.
        profileTabView?.setOnClickListener { onProfileTabClick(this) }
        context.tabs.listeners.add(this)
    }

    override fun onTabSelected(@IdRes tabId: Int) {
        if (tabId == ViewIds.profile_tab_layout) {
            PlayTracker.onPageSwitched()
        }
        if (AppConfig.isIndiaVersion) {
            if (tabId == ViewIds.gallery_tab_layout) {
                profileIconView?.setImageDrawable(DesignDrawableFactory.createAlphaDrawable(DrawableRes.ic_me_normal))
                profileTextView?.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color_on_gallery))
            } else {
                profileIconView?.setImageDrawable(DesignDrawableFactory.createGraySelector(DrawableRes.ic_me_normal))
                profileTextView?.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color))
            }
        }
    }

    override fun onCreate() {
        // Returning here leaves all three fields null, so each later ?. call on them does nothing.
        val tab: View = getView<View>().findViewById(ViewIds.profile_tab_layout) ?: return
        profileTabView = tab
        tab.visibility = View.VISIBLE
        profileIconView = tab.findViewById(ViewIds.profile_icon_view)
        profileTextView = tab.findViewById(ViewIds.profile_text_view)
        // Non-India builds are styled once here, since onTabSelected restyles only India builds.
        if (!AppConfig.isIndiaVersion) {
            profileIconView?.setImageDrawable(DesignDrawableFactory.createWhiteSelector(DrawableRes.ic_me_normal))
            profileTextView?.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color_india))
        }
    }

    override fun onDestroy() {
        callerContext?.tabs?.listeners?.remove(this)
    }

    companion object {
        @JvmStatic
        fun onProfileTabClick(holder: ProfileTabPresenter) {
            // The !! makes a click while no caller context is set throw rather than do nothing.
            holder.callerContext!!.tabs.showProfile()
            Analytics.logClick("Click", "ClickProfileTab", null)
        }
    }
}
