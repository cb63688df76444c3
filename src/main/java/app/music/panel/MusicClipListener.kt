/*
 * Writes the crop chosen in the clip dialog into the shared music state and posts MusicClipEvent
 * so lyric views re-seek.
 */
package app.music.panel

import app.music.event2.MusicClipEvent
import com.kwai.mv.dialog.MusicClipDialog

internal class MusicClipListener(private val presenter: MusicPanelPresenter) : MusicClipDialog.DismissCallback {

    override fun onDismissed(clipInfo: MusicClipDialog.ClipInfo) {
        presenter.musicConfig.startTime = clipInfo.start.toLong()
        presenter.musicConfig.endTime = presenter.musicConfig.startTime
        presenter.eventBus.post(MusicClipEvent())
    }
}
