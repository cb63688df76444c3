/*
 * Shows the current music's name in a text view and hides it when music is removed, driven by
 * MusicChangeEvent on the panel event bus. Registration in onBind2 is skipped once isDataBound is
 * set, and onDestroy unregisters.
 */
package app.music.panel

import android.view.View
import android.widget.TextView
import app.profile.album.MiscUtils
import app.res.drawable2.ViewIds
import app.shot.controls.PanelContext
import app.shot.controls.ShotBaseFragment
import app.shot.controls.ShotHolder
import app.music.event2.MusicChangeEvent
import app.music.event2.MusicChangeType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LyricTitlePanel : ShotBaseFragment() {

    val mLyricTitleView: TextView by MiscUtils.lazyView(this, ViewIds.lyric_title_view)

    override fun onBind2(shotHolder: ShotHolder, panelContext: PanelContext) {
        super.onBind2(shotHolder, panelContext)

        if (!isDataBound) {
            panelContext.eventBus.register(this)
        }
    }

    override fun onDestroy() {
        callerContext!!.eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicChangeEvent) {
        if (event.type == MusicChangeType.REMOVE) {
            mLyricTitleView.visibility = View.GONE
        } else {
            mLyricTitleView.visibility = View.VISIBLE
            // REPLACE events are expected to carry non-null music, whose mName becomes the title.
            mLyricTitleView.text = event.music!!.mName
        }
    }
}
