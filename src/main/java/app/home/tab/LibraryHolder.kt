/*
 * Presenter for the library text view. A click on the view, and an upward fling seen by the
 * activity's decor view, both reach openLibrary. openLibrary requests the native ad, launches
 * TemplateLibraryActivity and logs the click.
 */
package app.home.tab

import android.view.GestureDetector
import android.view.View
import app.ad.AdPlacement
import app.ad.manager.AdLoader
import app.analytics.Analytics
import app.profile.album.lazyView
import app.dimens.ViewIds
import app.mvp.presenter.Presenter
import com.kwai.mv.home.template.india.TemplateLibraryActivity

class LibraryHolder : Presenter<Any, HomeTabContext>() {
    private val libraryViewDelegate: Lazy<View> = lazyView(ViewIds.library_text_view)

    private val libraryView: View
        get() = libraryViewDelegate.value

    override fun onBind2(item: Any, context: HomeTabContext) {
        libraryView.setOnClickListener(LibraryClickListener(this))

        val detector = GestureDetector(context.activity, LibraryFlingListener(this))
        // setOnTouchListener replaces any touch listener the decor view already had.
        context.activity.window.decorView.setOnTouchListener(GestureTouchListener(detector))
    }

    fun openLibrary() {
        val placement = AdPlacement.NATIVE
        AdLoader.loadAd(placement.id)
        // Throws if there is no caller context. Note that the ad request above has already been
        // made by this point.
        val context = callerContext!!
        TemplateLibraryActivity.launch(context.activity)
        Analytics.logClick("Click", "LibraryClick", null)
    }

    companion object {
        @JvmStatic
        fun onLibraryClick(holder: LibraryHolder) {
            holder.openLibrary()
        }
    }
}
