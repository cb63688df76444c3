/*
 * Presenter for the library tab button that restyles its icon and label as tabs switch. onCreate
 * finds the icon and text views and, outside India builds, applies a fixed selector and text
 * colors. onBind2 wires the click and adds this presenter to the tab manager's listeners. On India
 * builds, selecting the gallery tab switches to the alpha icon and gallery text colors, and
 * selecting any other tab restores the gray selector. Selecting the library tab also tracks play,
 * sets the analytics page to LIBRARY and retries the rate prompt.
 */
package app.home.tab

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import app.AppConfig
import app.analytics.Analytics
import app.profile.album.lazyView
import app.dimens.ColorRes
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.home.tab.HomeTabManager.TabListener
import app.mvp.presenter.Presenter
import app.player.PlayTracker
import a.a.a.rate.manager.RateManager
import app.ui.drawable.DesignDrawableFactory
import app.util2.ResourceUtils
import com.kwai.kanas.Kanas
import com.kwai.mv.widget.StateImageView

class LibraryTabHolder : Presenter<Any, HomeTabContext>(), TabListener {
    private val templateTabViewDelegate: Lazy<View> = lazyView(ViewIds.library_tab_layout)
    /**
     * Set in onCreate. Calling onTabSelected before onCreate throws an uninitialized-property
     * error.
     */
    lateinit var libraryIconView: StateImageView
    lateinit var libraryTextView: TextView

    private val templateTabView: View
        get() = templateTabViewDelegate.value

    override fun onBind2(item: Any, context: HomeTabContext) {
        templateTabView.setOnClickListener(LibraryTabClickListener(this))
        context.tabs.listeners.add(this)
    }

    override fun onTabSelected(@IdRes tabId: Int) {
        // The gallery tab gets its own styling. Every other tab, including library, gets the
        // default styling below.
        if (tabId == ViewIds.gallery_tab_layout) {
            if (AppConfig.isIndiaVersion) {
                libraryIconView.setImageDrawable(DesignDrawableFactory.createAlphaDrawable(DrawableRes.ic_library_normal))
                libraryTextView.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color_on_gallery))
            }
        } else {
            // Tracking, page naming and the rate retry happen only when the library tab itself is
            // selected.
            if (tabId == ViewIds.library_tab_layout) {
                PlayTracker.track()
                Kanas.get().setCurrentPage("LIBRARY")
                RateManager.retryShow()
            }
            if (AppConfig.isIndiaVersion) {
                libraryIconView.setImageDrawable(DesignDrawableFactory.createGraySelector(DrawableRes.ic_library_normal))
                libraryTextView.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color))
            }
        }
    }

    override fun onCreate() {
        libraryIconView = templateTabView.findViewById<StateImageView>(ViewIds.library_icon_view)!!
        libraryTextView = templateTabView.findViewById<TextView>(ViewIds.library_text_view)!!
        // Non-India builds are styled once here, and onTabSelected leaves that styling alone.
        // India builds are styled only when the first tab switch arrives.
        if (!AppConfig.isIndiaVersion) {
            libraryIconView.setImageDrawable(DesignDrawableFactory.createWhiteSelector(DrawableRes.ic_library_normal))
            libraryTextView.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color_india))
        }
    }

    override fun onDestroy() {
        val context = callerContext
        // This is a null-safe chain, so nothing is removed if there is no caller context.
        context?.tabs?.listeners?.remove(this)
    }

    companion object {
        @JvmStatic
        fun onLibraryTabClick(holder: LibraryTabHolder) {
            // Throws if there is no caller context. The analytics event is logged after the
            // switch.
            val context = holder.callerContext!!
            context.tabs.showLibrary()
            Analytics.logClick("Click", "ClickLibraryTab", null)
        }
    }
}
