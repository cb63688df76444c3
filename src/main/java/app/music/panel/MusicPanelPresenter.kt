/*
 * Takes shared state and services from the panel context and shot holder, and runs music change
 * and removal for the menu listeners. Both actions update the shared musicState and post
 * MusicChangeEvent, which LyricPanel and LyricTitlePanel handle. changeMusic launches the picker
 * and waits for its result under request code 256.
 */
package app.music.panel

import android.content.Intent
import app.ActivityResultHandler
import app.analytics.Analytics
import app.playlist.MusicPicker
import app.playlist.MusicNavigator
import app.shot.controls.PanelContext
import app.shot.controls.ShotHolder
import app.music.event2.MusicChangeEvent
import app.music.event2.MusicChangeType
import com.braderia.drabelia.bean.Music
import app.service.ServiceLocator

class MusicPanelPresenter(shotHolder: ShotHolder, panelContext: PanelContext) {

    val musicConfig = panelContext.musicState
    val musicSource = shotHolder.template
    val activity = panelContext.activity
    val shotManager = panelContext.shotManager
    val eventBus = panelContext.eventBus

    fun changeMusic() {
        Analytics.logClick("MusicRechoose")
        (ServiceLocator.get(MusicPicker::class.java) as MusicNavigator)
                .openMusicPicker(activity, 256)
        // Listens on the same request code 256 used to launch the picker. A null intent or a
        // non-Music extra stores null music but still posts REPLACE.
        activity.addActivityResultListener(object : ActivityResultHandler(activity, 256) {
            override fun onResult(intent: Intent?) {
                val music = intent?.getSerializableExtra("music_data") as? Music
                musicConfig.music = music
                // Lyric is cleared so hasLyrics stays false until LyricPanel parses the new song.
                musicConfig.lyric = null
                musicConfig.startTime = 0
                musicConfig.endTime = 0
                // A cutOffset of -1 passes LyricPanel's check of 0 or less, so the new song's
                // lyrics get parsed.
                musicConfig.cutOffset = -1
                eventBus.post(MusicChangeEvent(MusicChangeType.REPLACE, music, false))
            }
        })
    }

    fun removeMusic() {
        Analytics.logClick("CloseMusic")

        // Magic audio resumes only when the effect session reports audio and cutOffset is 0 or
        // less.
        if (shotManager.effectSession?.hasAudio == true &&
                musicConfig.cutOffset <= 0) {
            shotManager.effectSession?.let { it.cameraKit.effectSession.resumeMagicAudio() }
        }
        musicConfig.music = null
        musicConfig.cutOffset = -1
        eventBus.post(MusicChangeEvent(MusicChangeType.REMOVE, null, false))
    }
}
