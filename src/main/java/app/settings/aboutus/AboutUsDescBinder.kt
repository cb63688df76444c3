/*
 * Sets the about-us description text on each bind, choosing one of two string resources by the
 * AppConfig.isIntel flag.
 */
package app.settings.aboutus

import android.widget.TextView
import app.AppConfig
import app.factory.x2.StringIds
import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.util2.ResourceUtils

class AboutUsDescBinder : Presenter<Any, AboutUsHolder>() {

    private val mDescView by MiscUtils.lazyView<TextView>(this, ViewIds.tv_about_us_desc)

    override fun onBind2(model: Any, holder: AboutUsHolder) {
        // The flag is read on every bind, so the text follows whatever value isIntel holds at that
        // moment.
        mDescView.text = if (AppConfig.isIntel) {
            ResourceUtils.getString(StringIds.about_us_desc_intel)
        } else {
            ResourceUtils.getString(StringIds.about_us_desc)
        }
    }
}
