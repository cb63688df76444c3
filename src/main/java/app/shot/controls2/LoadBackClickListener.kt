/*
 * Routes a click on the loading overlay's back view to the host's cancelRecording.
 */
package app.shot.controls2

import android.view.View

class LoadBackClickListener(val host: ShotLoadingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        host.cancelRecording()
    }
}
