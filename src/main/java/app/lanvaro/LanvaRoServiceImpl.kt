/*
 * Entry points for the lanvaro feature: creating renderers, opening LanvaRoDialog, and asking
 * LanvaRoManager about downloaded effects and their folders. The caller's single LanvaRoCallback
 * is wrapped in three adapters that are handed to the dialog, and the dialog later casts its
 * listener back to SelectListenerAdapter to reach the callback. Music ids arrive as strings and
 * are parsed to Long; a null or non-numeric id becomes 0.
 */
package app.lanvaro

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.BaseActivity

internal class LanvaRoServiceImpl : LanvaRoBridge {
    class TabProviderAdapter(val callback: LanvaRoCallback) : LanvaRoDialog.TabProvider
    class SelectListenerAdapter(val callback: LanvaRoCallback) : LanvaRoDialog.SelectListener
    class ScrollCallbackAdapter(val callback: LanvaRoCallback) : RecyclerView.OnScrollListener() {
        private var scrollX = 0
        private var scrollY = 0
        /**
         * Scroll deltas add up to running totals for the life of this adapter; deltas of y 10 and
         * then y -4 report 10 and then 6.
         */
        override fun onScrolled(recyclerView: RecyclerView, x: Int, y: Int) {
            scrollX += x
            scrollY += y
            callback.onScrollOffset(scrollX, scrollY)
        }
    }

    fun createRenderer(): LanvaRoMarker {
        return LanvaRoRenderer()
    }

    fun showLanvaRoDialog(activity: Activity,
                              musicId: String?,
                              from: Int,
                              callback: LanvaRoCallback) {
        val mused: Long = try {
            musicId!!.toLong()
        } catch (error: Exception) {
            0L
        }
        val provider = TabProviderAdapter(callback)
        val listener = SelectListenerAdapter(callback)
        val scrollListener = ScrollCallbackAdapter(callback)
        val dialog = LanvaRoDialog().apply {
            this.listener = listener
            this.provider = provider
            this.scrollListener = scrollListener
            this.musicId = mused
            this.from = from
            this.dismissCallback = callback
        }
        // The activity must be a BaseActivity, or the cast throws; the dialog is shown under the
        // tag music_effect.
        dialog.show((activity as BaseActivity).supportFragmentManager, "music_effect")
    }

    fun isDownloaded(musicId: String?): Boolean {
        return try {
            // blockingFirst holds the calling thread until the query emits; any failure, including
            // an unparsable id, gives false.
            LanvaRoManager.queryEffectExists(musicId!!.toLong()).blockingFirst()
        } catch (error: Exception) {
            false
        }
    }

    fun getResourceDir(): String {
        return LanvaRoManager.lanvaRoDir.absolutePath
    }

    fun getMusicPath(musicId: String?): String {
        val mused = try {
            musicId!!.toLong()
        } catch (error: Exception) {
            0L
        }
        // An id of 0, which null or unparsable input also produces, returns an empty path.
        if (mused == 0L) {
            return ""
        } else {
            return LanvaRoManager.getResourceDirPath(mused)
        }
    }
}
