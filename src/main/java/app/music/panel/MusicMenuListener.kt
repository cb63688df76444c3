/*
 * Dispatches music menu picks: change and remove go to the presenter, and crop opens
 * MusicClipDialog. The dialog receives the current start, the template's magic-face duration and
 * the music, and reports back through MusicClipListener.
 */
package app.music.panel

import app.analytics.Analytics
import app.analytics.PhotoUtils
import app.dialog.BottomMenuDialog2
import app.res.drawable2.StringRes
import com.kwai.mv.dialog.MusicClipDialog

internal class MusicMenuListener(private val presenter: MusicPanelPresenter) : BottomMenuDialog2.MenuItemSelectListener {

    override fun onMenuItemSelected(dialog: BottomMenuDialog2, position: Int) {
        // position is compared with StringRes ids, so the menu must report those ids as positions;
        // any other value does nothing.
        if (position == StringRes.change_music) {
            presenter.changeMusic()
        } else if (position == StringRes.none_music) {
            presenter.removeMusic()
        } else if (position == StringRes.crop_music) {
            val music = presenter.musicConfig.music
            // Cropping needs a chosen song; with none, nothing is logged or shown.
            if (music == null) {
                return
            }

            Analytics.logClick("CorpMusic")
            MusicClipDialog(
                    presenter.activity,
                    presenter.activity.lifecycle,
                    MusicClipDialog.ClipInfo(
                            presenter.musicConfig.startTime.toInt(),
                            PhotoUtils.getMagicFaceDuration(presenter.musicSource).toInt(),
                            music
                    ),
                    MusicClipListener(presenter)
            ).show()
        }
    }
}
