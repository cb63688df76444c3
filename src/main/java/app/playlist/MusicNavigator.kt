/*
 * Opens the music picker screen for a result; the caller receives the pick in onActivityResult
 * under its request code.
 */
package app.playlist

import android.app.Activity
import android.content.Intent
import com.kwai.mv.music.MusicActivity

/** Starts the music picker activity. */
class MusicNavigator : MusicPicker {

    fun openMusicPicker(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, MusicActivity::class.java), requestCode)
    }
}
