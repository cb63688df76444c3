/*
 * Displays a remotely configured pendant: an icon image plus a switch icon for closing it. bind
 * loads the icon URL from PendantConfig with Glide, fitted and sized to the configured width and
 * height. Only when the image is ready does it make the view and switch visible and tell the
 * listener onShow; a failed load changes no visibility. Tapping the icon reports onClick and opens
 * a web activity for the config's pendantBizId. Tapping the switch reports onClose and hides the
 * parent view.
 */
package com.kwai.mv.view.pendant

import com.bumptech.glide.load.resource.bitmap.FitCenter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.LayoutRes
import app.ViewIds
import app.pendant.PendantClickListener
import app.pendant.PendantListener
import a.a.a.webbridge.WebActivityLauncher
import a.a.a.webbridge.WebLauncher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.braderia.drabelia.bean.PendantConfig
import app.service.ServiceLocator

class PendantView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With a parent and attachToRoot true, inflate returns that parent, so mRootView is this
     * PendantView itself. Setting its visibility shows or hides the whole pendant.
     */
    val mRootView: View = LayoutInflater.from(context)
        .inflate(LayoutRes.layout_pendant_view, this, true)

    val pendantIcon: ImageView = mRootView.findViewById<ImageView>(ViewIds.iv_pendant)!!
    val switchIcon: ImageView = mRootView.findViewById<ImageView>(ViewIds.iv_pendant_switch)!!

    fun bind(config: PendantConfig, listener: PendantListener) {
        // override fixes the decode size to the configured width and height, and FitCenter scales
        // the image inside those bounds.
        Glide.with(context).asDrawable()
            .transform(FitCenter())
            .load(config.iconUrl)
            .override(config.iconWidth, config.iconHeight)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    (listener as PendantClickListener).onShow(this@PendantView)
                    mRootView.setVisibility(VISIBLE)
                    switchIcon.setVisibility(VISIBLE)
                    // Returning false lets Glide set the drawable into pendantIcon itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves the failure to Glide's default handling. The
                    // pendant's visibility is not touched here.
                    return false
                }
            })
            .into(pendantIcon)
        // Each bind call replaces the previous click listeners, so the latest config and listener
        // are the ones used.
        pendantIcon.setOnClickListener {
            (listener as PendantClickListener).onClick(this)
            context.startActivity(
                (ServiceLocator.get(WebLauncher::class.java) as WebActivityLauncher).createIntent(
                    context, config.pendantBizId!!, "", ""
                )
            )
        }
        // The switch hides the parent rather than this view, so everything in that parent
        // disappears with it.
        switchIcon.setOnClickListener {
            (listener as PendantClickListener).onClose(this)
            (parent as View).visibility = GONE
        }
    }
}
