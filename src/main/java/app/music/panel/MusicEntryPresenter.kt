/*
 * Shows the music entry on the shooting screen and sends taps on it either to a settings menu or
 * to a music picker. A tap calls openMusicSettings. It offers a bottom menu when a track is
 * already chosen and cutOffset is at most zero, and otherwise launches the picker with request
 * code 256. The picker result rewrites the shared musicState and posts a REPLACE MusicChangeEvent
 * on the panel's event bus, which onEvent receives to update the label. Recording and preview
 * callbacks fade the entry out and back in, and the bus registration made in onBind is undone in
 * onDestroy.
 */
package app.music.panel

import app.service.ServiceLocator
import app.ActivityResultHandler
import app.AppContext
import app.ApplicationHolder
import app.analytics.Analytics
import app.dialog.BottomMenuDialog2
import app.dialog.DialogDismissCallback
import app.music.event2.MusicChangeEvent
import app.music.event2.MusicChangeType
import app.playlist.MusicNavigator
import app.playlist.MusicPicker
import app.profile.album.MiscUtils
import app.res.ThemeFlags
import app.res.drawable2.StringRes
import app.res.drawable2.ViewIds
import app.shot.controls.PanelContext
import app.shot.controls.ShotBaseFragment
import app.shot.controls.ShotHolder
import app.util2.ResourceUtils
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.braderia.drabelia.bean.Music
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicEntryPresenter : ShotBaseFragment() {
    /**
     * Each read of these views goes through the MiscUtils.lazyView delegate with this fragment and
     * a view id.
     */
    private val mMusicLayout: View by MiscUtils.lazyView(this, ViewIds.music_layout)
    private val mMusicNameView: TextView by MiscUtils.lazyView(this, ViewIds.music_text_view)

    override fun onBind(files: ShotHolder, cameraContext: PanelContext) {
        cameraContext.eventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicChangeEvent) {
        val eventType = event.type
        // REPLACE shows the new track's name and asks the music panel to switch tracks; any other
        // type resets the label to the change-music prompt.
        if (eventType == MusicChangeType.REPLACE) {
            val music = event.music!!
            // A REPLACE whose track has a null or empty name leaves the previous label text in
            // place.
            if (!music.mName.isNullOrEmpty()) {
                this.mMusicNameView.setText(music.mName)
            }
            // When the panel context is not set, the label is still updated but the music panel is
            // not told.
            if (callerContext != null) {
                callerContext!!.musicPanel.changeMusic()
            }
        } else {
            this.mMusicNameView.setText(ResourceUtils.getString(StringRes.change_music))
        }
    }

    /**
     * Fades the entry back in when recording pauses and on release, undoing the fade-outs in
     * onRecordStart and onPreviewStart.
     */
    override fun onRecordPause() {
        MiscUtils.fadeIn(mMusicLayout)
    }

    override fun onRecordStart() {
        MiscUtils.fadeOut(mMusicLayout)
    }

    override fun onCreate() {
        // Makes the entry visible and sends every tap to openMusicSettings.
        mMusicLayout.setVisibility(View.VISIBLE);
        mMusicLayout.setOnClickListener({ openMusicSettings() })
    }

    override fun onDestroy() {
        // Pairs with the register call in onBind.
        callerContext!!.eventBus.unregister(this)
    }

    override fun onPreviewStart() {
        MiscUtils.fadeOut(mMusicLayout)
    }

    override fun onRelease() {
        MiscUtils.fadeIn(mMusicLayout)
    }

    private fun openMusicSettings() {
        // The click is logged before the early returns, so it is counted even when no activity or
        // music state is available.
        Analytics.logClick("Click", "ClickMusicButton", null)
        val activity = callerContext?.activity ?: return
        val editState = callerContext?.musicState ?: return
        val music = editState.music
        // Menu branch: a track is chosen and cutOffset is zero or negative, such as the -1 set
        // after a pick. With no track, or a positive cutOffset such as 5, control falls through to
        // the picker below.
        if (music != null && editState.cutOffset <= 0) {
            // The menu listener and the lyric toggle both act through this one presenter.
            val presenter = MusicPanelPresenter(model!!, callerContext!!)

            val menuListener = MusicMenuListener(presenter)

            // A boolean theme resource decides whether the menu uses dark styling.
            val shotTheme = AppContext.getApp()
                .getResources()
                .getBoolean(ThemeFlags.dialog_bottom_menu_dark)

            val menuDialog = BottomMenuDialog2()
            menuDialog.darkTheme = shotTheme
            menuDialog.dismissListener = null
            menuDialog.cancelListener = null
            menuDialog.keyListener = null

            // Change, none and crop are always listed in that order. A lyric toggle is appended
            // only when the current lyric has at least one line.
            val items: MutableList<BottomMenuDialog2.MenuItem> =
                ArrayList<BottomMenuDialog2.MenuItem>()
            items.add(BottomMenuDialog2.MenuItem(StringRes.change_music))
            items.add(BottomMenuDialog2.MenuItem(StringRes.none_music))
            items.add(BottomMenuDialog2.MenuItem(StringRes.crop_music))

            val lyric = presenter.musicConfig.lyric
            val lyricLines: Collection<*>? = if (lyric != null) lyric.lyricLines else null
            if (lyricLines != null && !lyricLines.isEmpty()) {
                // The label follows the current state: selected lyrics offer hide, otherwise show.
                val title: Int =
                    if (presenter.musicConfig.selected) StringRes.hide_lyrics else StringRes.show_lyrics
                items.add(BottomMenuDialog2.MenuItem(title, LyricToggleListener(presenter)))
            }

            menuDialog.items.addAll(items);

            menuDialog.menuListener = menuListener

            val tag = "ShotMusicSettingDialog"

            val baseActivity = presenter.activity
            // For a finishing or destroyed activity, nothing is shown and no lifecycle callback is
            // registered.
            if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                val oldDialog = baseActivity.supportFragmentManager.findFragmentByTag(tag)
                // A DialogFragment already stored under the same tag is used in place of the new
                // menu. It is shown only if it is neither showing nor added, so repeated taps do
                // not stack dialogs.
                val dialog = if (oldDialog is DialogFragment) oldDialog else menuDialog
                val shown = dialog.dialog?.isShowing ?: false
                if (!shown && !dialog.isAdded) {
                    dialog.show(baseActivity.getSupportFragmentManager(), tag)
                }
                // The callback holds the dialog only weakly, and a new callback is registered on
                // each pass through this branch.
                val dialogRef: WeakReference<DialogFragment> = WeakReference<DialogFragment>(dialog)
                AppContext.getApp().registerActivityLifecycleCallbacks(
                    DialogDismissCallback(baseActivity, dialogRef)
                )
            }
            return
        }
        (ServiceLocator.get(MusicPicker::class.java) as MusicNavigator)
            .openMusicPicker(activity, 256)
        // The same request code 256 links this result handler to the picker launch above.
        activity.addActivityResultListener(object : ActivityResultHandler(activity, 256) {
            override fun onResult(data: Intent?) {
                // A missing extra, or one that is not a Music, yields null.
                val pickedMusic = (data?.getSerializableExtra("music_data") as? Music?)
                // A new pick resets lyric, start and end times and sets cutOffset to -1, so the
                // next tap opens the menu branch.
                editState.music = pickedMusic
                editState.lyric = null
                editState.startTime = 0
                editState.endTime = 0
                editState.cutOffset = -1
                // autoPlay is false, so MusicPlayPresenter only clears its paused flag and does
                // not start playback.
                callerContext!!.eventBus.post(
                    MusicChangeEvent(
                        MusicChangeType.REPLACE,
                        pickedMusic,
                        false
                    )
                )
            }
        })
    }
}
