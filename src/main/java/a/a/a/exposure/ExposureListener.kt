/*
 * Bridges Glide image-load callbacks to an ExposureTracker. Assigning item marks the start of that
 * item's load. A successful load marks the item ready, which logs it if it is already shown.
 */
package a.a.a.exposure

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ExposureListener<ITEM: Exposable>(val callback: ExposureTracker<ITEM>): RequestListener<Drawable> {

  /** The item whose image loads next; setting it starts that item's load in the tracker. */
  var item: ITEM? = null
    set(value) {
      field = value
      if (value != null) {
        callback.onResourceStart(value)
      }
    }

  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
    // Returning false leaves Glide's usual failure handling in place, and the item stays not
    // ready.
    return false
  }

  override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
    // Throws if a load finishes before item was assigned.
    callback.onResourceReady(item!!)
    return false
  }


}
