/*
 * Supplies a PlayTextureCallback controller with this presenter's texture view, as both the
 * texture and a SurfaceHost, and with its Android context.
 */
package app.player.presenter

import android.view.TextureView
import app.player.controller.BasePlayerController
import app.profile.album.lazyView
import app.resources.R
import app.widget.mesh.SurfaceHost
import com.kwai.mv.player.controller.PlayTextureCallback

abstract class TextureViewPresenter<MODEL, CONTEXT> : BasePlayPresenter<MODEL, CONTEXT>() {

    private val mTextureView: TextureView by lazyView(R.id.play_texture_view)

    override fun createListener(): BasePlayerController = object : PlayTextureCallback() {
        // The same view is cast to SurfaceHost, so the bound texture view must implement it, or
        // the cast throws.
        override fun getSurfaceView() = mTextureView as SurfaceHost

        override fun getTextureView() = mTextureView

        override fun getHostContext() = androidContext
    }
}
