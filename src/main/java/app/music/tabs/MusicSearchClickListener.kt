package app.music.tabs

import android.content.Intent
import android.view.View
import app.music.model.SourceHolder
import com.kwai.mv.music.search.MusicSearchActivity

/**
 * Title bar buttons of the music screen: position 0 (start) closes the screen, any other position
 * (end) opens the music search for a result under request 10010, which MusicResultCallback hands
 * back to the caller.
 */
class MusicSearchClickListener(private val position: Int, private val holder: SourceHolder) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = holder.item
        if (position == 0) {
            activity.finish()
        } else {
            activity.startActivityForResult(Intent(activity, MusicSearchActivity::class.java), 10010)
        }
    }
}
