/*
 * Menu callback that flips the shared selected flag, logs which way it went, and posts
 * LyricVisibilityEvent so LyricPanel shows or hides its lyric area.
 */
package app.music.panel

import app.analytics.Analytics
import app.dialog.BottomMenuDialog2
import app.music.event2.LyricVisibilityEvent

internal class LyricToggleListener(private val presenter: MusicPanelPresenter) : BottomMenuDialog2.MenuItemSelectListener {

    /**
     * The position is ignored, so any item in this menu toggles.
     */
    override fun onMenuItemSelected(dialog: BottomMenuDialog2, position: Int) {
        presenter.musicConfig.selected = !presenter.musicConfig.selected
        if (presenter.musicConfig.selected) {
            Analytics.logClick("ShowLyrics")
        } else {
            Analytics.logClick("HideLyrics")
        }
        presenter.eventBus.post(LyricVisibilityEvent(presenter.musicConfig.selected))
    }
}
