package app.music.panel

import app.analytics.Analytics
import app.dialog.BottomMenuDialog
import app.music.event2.LyricVisibilityEvent

internal class LyricToggleListener(private val presenter: MusicPanelPresenter) : BottomMenuDialog.MenuItemSelectListener {

    override fun onMenuItemSelected(dialog: BottomMenuDialog, position: Int) {
        // Flip first, then log and post the updated value.
        presenter.musicConfig.updateSelected(!presenter.musicConfig.isSelected)
        if (presenter.musicConfig.isSelected) {
            Analytics.logClick("ShowLyrics")
        } else {
            Analytics.logClick("HideLyrics")
        }
        // The event carries the new state, so the panel shows or hides to match it.
        presenter.eventBus.post(LyricVisibilityEvent(presenter.musicConfig.isSelected))
    }
}
