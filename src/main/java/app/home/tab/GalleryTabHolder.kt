/*
 * Presenter for the gallery tab button. onCreate shows the button and sets its icon, onBind2 adds
 * this presenter to the tab manager's listeners and wires the click, and onDestroy removes it from
 * the list again. A click switches the manager to the gallery, and the manager's listener loop
 * then calls onTabSelected here, which tracks play and sets the analytics page to HOME.
 */
package app.home.tab

import android.graphics.drawable.Drawable
import android.view.View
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
import app.ui.drawable.DesignDrawableFactory
import app.util2.ResourceUtils
import app.drawable.CheckableStateDrawable
import com.kwai.kanas.Kanas
import com.kwai.mv.widget.StateImageView

class GalleryTabHolder : Presenter<Any, HomeTabContext>(), TabListener {
    /**
     * Kotlin Lazy resolves the view on first access, and every later access reuses that same view.
     */
    private val galleryTabViewDelegate: Lazy<View> = lazyView(ViewIds.gallery_tab_layout)

    private val galleryTabView: View
        get() = galleryTabViewDelegate.value

    override fun onBind2(item: Any, context: HomeTabContext) {
        context.tabs.listeners.add(this)
        galleryTabView.setOnClickListener(GalleryTabClickListener(this))
    }

    override fun onTabSelected(@IdRes tabId: Int) {
        // All listeners hear every switch, so this presenter reacts only to its own tab id.
        if (tabId == ViewIds.gallery_tab_layout) {
            PlayTracker.track()
            Kanas.get().setCurrentPage("HOME")
        }
    }

    override fun onCreate() {
        galleryTabView.visibility = View.VISIBLE
        val imageView = galleryTabView.findViewById<StateImageView>(ViewIds.gallery_icon_view)!!
        val iconRes = DrawableRes.ic_home_normal
        val drawable: Drawable
        // India builds get a two-state drawable: tinted with color_ffffff when selected and
        // color_9e9e9e otherwise. Other builds use the shared white selector.
        if (AppConfig.isIndiaVersion) {
            val drawableSelected = DesignDrawableFactory.createTintedDrawable(iconRes, ResourceUtils.getColor(ColorRes.color_ffffff))
            val drawableNormal = DesignDrawableFactory.createTintedDrawable(iconRes, ResourceUtils.getColor(ColorRes.color_9e9e9e))
            drawable = CheckableStateDrawable(drawableNormal, drawableSelected)
        } else {
            drawable = DesignDrawableFactory.createWhiteSelector(iconRes)
        }
        imageView.setImageDrawable(drawable)
    }

    override fun onDestroy() {
        val context = callerContext
        // This is a null-safe chain, so nothing is removed if there is no caller context.
        context?.tabs?.listeners?.remove(this)
    }

    companion object {
        @JvmStatic
        fun onGalleryTabClick(holder: GalleryTabHolder) {
            // Throws if there is no caller context. The analytics event is logged only after the
            // switch returns.
            val context = holder.callerContext!!
            context.tabs.showGallery()
            Analytics.logClick("Click", "ClickHomeTab", null)
        }
    }
}
