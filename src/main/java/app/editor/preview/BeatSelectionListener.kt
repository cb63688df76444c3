/*
 * Receives the LanvaRo dialog's events for BeatPresenter. A selected name becomes the beatId in
 * MvMeta and the resource path of the session's title filter, and scroll events store the index
 * back on the presenter.
 */
package app.editor.preview

import androidx.fragment.app.Fragment
import app.lanvaro.LanvaRoCallback
import app.lanvaro.LanvaRoRenderer
import app.mv.meta.MvMeta
import app.mv.music.ExternalFaceFilter

internal class BeatSelectionListener(private val beatPresenter: BeatPresenter, private val musicInfo: MvMeta) : LanvaRoCallback {
    override fun onDialogShown(fragment: Fragment) {
    }

    override fun onDialogDismissed(fragment: Fragment) {
    }

    override fun onClose() {
    }

    override fun onMusicSelected(name: String) {
        var name = name
        if (name == null) {
            name = ""
        }
        // musicInfo is the session's own MvMeta instance, passed in when the dialog opened.
        musicInfo.beatId = name
        val editSession: EditSession? = beatPresenter.model
        if (editSession != null) {
            // The filter update is skipped when the presenter has no session, but beatId above is
            // still written.
            val beatFilter: ExternalFaceFilter? = editSession.titleState
            if (beatFilter != null) {
                beatFilter.resourcePath = name
                // needsLoad marks the new path for loading. The cast throws unless the renderer is
                // a LanvaRoRenderer.
                val renderer = beatFilter.renderer
                (renderer as LanvaRoRenderer).needsLoad = true
            }
        }
    }

    override fun onScrollOffset(index: Int, offset: Int) {
        // Stores only the index; the offset is not kept.
        beatPresenter.beatIndex = index
    }
}
