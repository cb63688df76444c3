/*
 * Finishes the activity held by the given holder when the clicked view is tapped.
 */
package app.face.status

import android.view.View

class BackClickListener(private val holder: FaceDetectActivityHolder) : View.OnClickListener {
  override fun onClick(v: View) {
    holder.activity.finish()
  }
}
