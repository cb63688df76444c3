/*
 * Wires the feed tab button to the home tab bar: onCreate shows the button, finds its icon and
 * label and, on non-India builds, gives them their one lasting style. onBind2 hooks the click and
 * adds the presenter to the tab bar's listeners, and onDestroy takes it out again. On each tab
 * switch, onTabSelected recolours the icon and label on India builds, light for the gallery tab
 * and grey for the rest. onCreate must run before any tab switch, because onTabSelected uses the
 * two lateinit views it sets.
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
 * Presenter for the photo (feed) tab button: shows the photo container and restyles itself on tab
 * switches. The feed fragment reports its own sub-pages, so a switch here only pauses the shared
 * template player.
 */
class PhotoTabPresenter : Presenter<Any, HomeTabContext>(), TabListener {
    private val photoTabView: View by lazyView(ViewIds.photo_tab_layout)
    /**
     * Set in onCreate; reading either one before that throws UninitializedPropertyAccessException.
     */
    lateinit var photoIconView: StateImageView
    lateinit var photoTextView: TextView

    override fun onBind2(item: Any, context: HomeTabContext) {
        photoTabView.setOnClickListener { onPhotoTabClick(this) }
        // The listener added here stays registered until onDestroy removes it.
        context.tabs.listeners.add(this)
    }

    override fun onTabSelected(@IdRes tabId: Int) {
        // The switch is reported only when the photo tab itself becomes the selected tab.
        if (tabId == ViewIds.photo_tab_layout) {
            PlayTracker.onPageSwitched()
        }
        // As the library tab: on the gallery's dark background India builds use the light style.
        if (AppConfig.isIndiaVersion) {
            if (tabId == ViewIds.gallery_tab_layout) {
                photoIconView.setImageDrawable(DesignDrawableFactory.createAlphaDrawable(DrawableRes.ic_explore_home_normal))
                photoTextView.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color_on_gallery))
            } else {
                photoIconView.setImageDrawable(DesignDrawableFactory.createGraySelector(DrawableRes.ic_explore_home_normal))
                photoTextView.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color))
            }
        }
    }

    override fun onCreate() {
        photoTabView.visibility = View.VISIBLE
        photoIconView = photoTabView.findViewById<StateImageView>(ViewIds.photo_icon_view)!!
        photoTextView = photoTabView.findViewById<TextView>(ViewIds.photo_text_view)!!
        // Non-India builds get this style once, and onTabSelected never changes it.
        if (!AppConfig.isIndiaVersion) {
            photoIconView.setImageDrawable(DesignDrawableFactory.createWhiteSelector(DrawableRes.ic_explore_home_normal))
            photoTextView.setTextColor(ResourceUtils.getColorStateList(ColorRes.home_tab_text_color_india))
        }
    }

    override fun onDestroy() {
        callerContext?.tabs?.listeners?.remove(this)
    }

    companion object {
        @JvmStatic
        fun onPhotoTabClick(holder: PhotoTabPresenter) {
            // The !! throws if the presenter has no caller context when the click arrives.
            holder.callerContext!!.tabs.showPhoto()
            Analytics.logClick("Click", "ClickFeedTab", null)
        }
    }
}
