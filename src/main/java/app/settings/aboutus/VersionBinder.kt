/*
 * On bind, shows the version label and loads the app icon with rounded corners through Glide.
 */
package app.settings.aboutus

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import app.AppConfig
import app.factory.x2.DrawableResources
import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class VersionBinder : Presenter<Any,AboutUsHolder>(){

    private val mVersionTextView by MiscUtils.lazyView<TextView>(this, ViewIds.tv_version)
    private val mIconView by MiscUtils.lazyView<ImageView>(this, ViewIds.about_us_icon)

    companion object {
        // Computed once, when the companion is first used. The 12 dp value is converted to pixels
        // and later truncated to an int corner radius.
        val ICON_SIZE = MiscUtils.dpToPx(12F)
    }

    override fun onBind2(model: Any, holder: AboutUsHolder) {
        // The app name prefix is fixed here, and only the version part comes from AppConfig.
        mVersionTextView.text = "MV Master ${AppConfig.versionName}"
        // Glide is tied to the holder's activity, so the load follows that activity's lifecycle.
        val request:RequestBuilder<Bitmap> = Glide.with(holder.activity).asBitmap().load(DrawableResources.app_icon).transform(RoundedCorners((ICON_SIZE).toInt()))
        request.into(mIconView)
    }

}
