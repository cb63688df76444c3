/*
 * Wraps an EditorPlayer for one video and ties its life to the hosting activity's lifecycle. The
 * player is created lazily in prepare, which also applies the stored project, the listeners and
 * any pending seek. releasePlayer tears the player down and keeps its current time in
 * seekPosition, so the next prepare resumes from there. The lifecycle observer prepares on resume,
 * pauses on pause and releases on stop. The project is kept even when no player exists, so
 * setProject can be called before or after prepare.
 */
package com.kwai.mv.edit.player

import app.BaseActivity
import app.editor.preview2.EditorPlayer
import app.editor.preview2.report.ExtraInfo
import app.preview.filter.ElreRixFilter
import app.preview.filter.FrameFilter
import app.preview.filter.PreviewEventDispatcher
import app.preview.filter.PreviewObserver
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class EditPlayer(val activity: BaseActivity, val videoPath: String) {
    var player: EditorPlayer? = null
    var project: EditorSdk2.VideoEditorProject? = null
        private set
    var loop = true
    /**
     * -1.0 means no pending seek; releasePlayer stores the position and prepare consumes it once.
     */
    var seekPosition = -1.0

    val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {

            // Starts true so the first resume keeps playing. For example, if the user paused and
            // then left, onPause stores false, and the next resume plays through prepare and then
            // pauses again.
            var wasPlaying = true

            override fun onResume(owner: LifecycleOwner) {
                prepare()
                if (wasPlaying) {
                    wasPlaying = false
                } else {
                    pause()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                wasPlaying = isPlaying()
                pause()
            }

            override fun onStop(owner: LifecycleOwner) {
                releasePlayer()
            }
        }

    val previewListener: PreviewEventDispatcher = PreviewEventDispatcher()

    internal val externalFilterListener: ElreRixFilter = ElreRixFilter()

    init {
        // The V2 editor builds its player off the main thread; the lifecycle takes observers on main only.
        activity.runOnUiThread { activity.lifecycle.addObserver(this.lifecycleObserver) }
    }

    fun addFilterListener(observer: FrameFilter) {
        externalFilterListener.subFilters.add(observer)
    }

    fun pause() {
        this.player?.pause()
    }

    fun release() {
        releasePlayer()
        previewListener.listeners.clear()
        seekPosition = -1.0
        // Unlike releasePlayer, this also detaches from the lifecycle, so a later resume does not
        // recreate the player.
        activity.lifecycle.removeObserver(lifecycleObserver)
    }

    fun prepare() {
        var player = player
        if (player == null) {
            player = EditorPlayer(activity)
            this.player = player
            val bean = ExtraInfo()
            bean.pageName = this.activity.getPageName()
            player.setLogInfo(videoPath, bean)
            player.setLoop(loop)
            val project = this.project
            if (project != null) {
                player.setProject(project)
            }
            player.setPreviewEventListener(previewListener)
            player.setExternalFilterRequestListenerV2(externalFilterListener)
            // The listener is told the new player is stopped before the play below reports
            // onStart.
            previewListener.onStop(player)
        }
        if (seekPosition != -1.0) {
            player.seek(seekPosition)
            seekPosition = -1.0
        }
        if (!isPlaying()) {
            player.play()
            previewListener.onStart(player)
        }
    }

    /**
     * The method is synchronized and clears the field before releasing, so a second call finds
     * null and does nothing.
     */
    @Synchronized
    fun releasePlayer() {
        val player: EditorPlayer? = this.player
        this.player = null
        if (player != null) {
            player.pause()
            this.seekPosition = player.currentTime
            player.release()
            player.setPreviewEventListener(null)
        }
    }

    fun updateProject() {
        try {
            if (player != null) {
                player!!.updateProject()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    public final fun setProject(videoEditorProject : EditorSdk2.VideoEditorProject) {

        project = videoEditorProject

        player?.let {
            it.setProject(videoEditorProject)
            updateProject()
        }
    }

    fun addPreviewListener(observer: PreviewObserver) {
        previewListener.listeners.add(observer)
    }

    fun isPlaying(): Boolean {
        val player = player
        return player != null && player.isPlaying()
    }
}
