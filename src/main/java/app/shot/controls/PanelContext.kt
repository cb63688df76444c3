package app.shot.controls

import app.player.VideoPlayer
import app.res.drawable2.ViewIds
import app.edit.music.EditMusicState
import app.ui.state.AspectRatioHolder
import com.kwai.camerasdk.render.VideoSurfaceView
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.ShotActivity
import com.kwai.mv.shot.manager.ShotManager
import org.greenrobot.eventbus.EventBus

class PanelContext(
        val activity: ShotActivity,
        val editContext: EditContext
) {
    /**
     * Built at construction, so the activity must already hold surface_view when this is created.
     */
    val shotManager = ShotManager(activity, activity.findViewById<VideoSurfaceView>(ViewIds.surface_view)!!)
    val aspectHolder = AspectRatioHolder(activity)
    /**
     * A separate bus, so its events reach only subscribers registered on this instance.
     */
    val eventBus = EventBus()
    val player = VideoPlayer()
    val musicState = EditMusicState()
    val musicPanel = MusicPanel()

    init {
        // The shot manager posts on the same bus as the presenters.
        shotManager.eventBus = eventBus
    }

    /** The shoot screen's music: a picked track takes the place of the effect's own audio. */
    inner class MusicPanel {
        fun changeMusic() {
            shotManager.applyMusic()
        }
    }
}
