/*
 * Adapter for the effect list. Every row, whatever its view type, is inflated from the
 * item_music_effect layout and bound by a new LanvaRoItemPresenter.
 */
package app.music.effect.list

import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import music.effect.item.LanvaRoItemPresenter
import app.lanvaro.Layout
import android.view.View
import android.view.ViewGroup
import app.profile.album.MiscUtils

class LanvaRoAdapter : PresenterAdapter<LanvaRoItem>() {
    override fun createPresenter(viewType: Int): RecyclerPresenter<LanvaRoItem> {
        return LanvaRoItemPresenter()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, Layout.item_music_effect)
    }

}
