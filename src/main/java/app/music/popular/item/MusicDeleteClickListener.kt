/*
 * Handles the delete choice from the long-press dialog on a collected-music row. It posts a
 * MusicSwitchEvent, logs an analytics event with the id, name and category, removes the model from
 * the fragment's requester and adapter, shows the empty state when nothing is left, and finally
 * toggles the collect state through MusicCollectHelper.
 */
package app.music.popular.item

import android.content.DialogInterface
import app.R
import app.analytics.Analytics
import app.playlist.api.MusicCollectHelper
import app.music.event.MusicSwitchEvent
import app.music.ranking.RankingMusicFragment
import app.music.popular.MusicPageRequester
import app.music.popular.MusicPopularAdapter
import app.recycler.ItemViewHolder.HolderContext
import org.greenrobot.eventbus.EventBus

@Suppress("UNCHECKED_CAST")
class MusicDeleteClickListener(
        private val presenter: MusicItemPresenter) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only a which value equal to the R.string.delete resource id triggers any of this; every
        // other value does nothing.
        if (which == R.string.delete) {
            EventBus.getDefault().post(MusicSwitchEvent(presenter.model!!.music, presenter.categoryId,
                    presenter.pageTag))

            val music = presenter.model!!.music
            val mId = music.mId
            val mName = music.mName
            val categoryId = presenter.categoryId
            val params: MutableMap<String, Any?> = androidx.collection.ArrayMap()
            params["id"] = mId
            params["name"] = mName
            params["categoryId"] = categoryId
            Analytics.logEvent("State", "MusicCollectDelete", params)

            val context = presenter.callerContext as HolderContext?
            if (context != null) {
                // The casts here and below assume a RankingMusicFragment whose data source is a
                // MusicPageRequester and whose adapter is a MusicPopularAdapter; any other
                // non-null type throws ClassCastException.
                val fragment = context.fragment as RankingMusicFragment?
                if (fragment != null) {
                    val dataStore = fragment.originAdapter
                    val dataSourceForDelete = fragment.dataSource

                    val requester = dataSourceForDelete as MusicPageRequester
                    requester.remove(presenter.model)
                    val adapter = dataStore as MusicPopularAdapter
                    adapter.removeItem(presenter.model)
                    if (adapter.isDataEmpty) {
                        val stateView = fragment.stateView
                        if (stateView != null) {
                            stateView.showEmpty()
                        }
                    }
                }
            }

            // The collect toggle runs last, after the row is removed, and it still runs when no
            // caller context or fragment was found.
            presenter.model!!.music.let {
                MusicCollectHelper.toggleCollect(it, presenter.categoryId, presenter.pageTag)
            }
        }
    }
}
