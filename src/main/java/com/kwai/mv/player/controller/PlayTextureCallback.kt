/*
 * Base player controller that renders video through a texture-backed surface host and ties surface
 * cleanup to the host activity's lifecycle. attachPlayer stores the player, adds its listener and
 * registers the lifecycle observer, which releases the surface host when the activity is
 * destroyed. detachListener removes that observer. setDataSource installs a SurfaceTextureHandler,
 * onStart hands any cached surface texture to the player and shows the texture view, and setError
 * hides it. Subclasses supply the context, texture view and surface host.
 */
package com.kwai.mv.player.controller

import android.content.Context
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player.DataSource
import app.player.PlayerModule
import app.player.VideoPlayer
import app.player.controller.BasePlayerController
import app.player.controller.SurfaceTextureHandler
import app.widget.mesh.SurfaceHost

abstract class PlayTextureCallback : BasePlayerController() {

    override fun setDataSource(dataSource: DataSource) {
        val player = player
        getSurfaceView().setSurfaceListener(SurfaceTextureHandler(this, player))
    }

    override fun detachListener() {
        super.detachListener()
        val context = getHostContext()
        (context as FragmentActivity).lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onStart() {
        val player = player
        // With no cached texture yet, no surface is given to the player here.
        if (getSurfaceView().getCachedSurfaceTexture() != null) {
            val surface = Surface(getSurfaceView().getCachedSurfaceTexture())
            (player as VideoPlayer).setSurface(surface)
        }
        getTextureView().visibility = View.VISIBLE
    }

    override fun setError(error: PlayerModule.ModuleMarker, dataSource: DataSource) {
        // INVISIBLE hides the video but keeps the view's layout space.
        getTextureView().visibility = View.INVISIBLE
    }

    override fun attachPlayer(player: PlayerModule) {
        this.player = player
        (this.player as VideoPlayer).playerListeners.add(listener)
        val context = getHostContext()
        (context as FragmentActivity).lifecycle.addObserver(lifecycleObserver)
    }

    val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            getSurfaceView().release()
        }
    }

    // Context of the hosting activity, expected to be a FragmentActivity
    protected abstract fun getHostContext(): Context?

    protected abstract fun getTextureView(): TextureView
    protected abstract fun getSurfaceView(): SurfaceHost
}
