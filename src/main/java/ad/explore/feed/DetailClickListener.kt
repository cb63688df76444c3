/*
 * Opens the edit page for a clicked video and, when that page returns, scrolls the list to the
 * video it reports back. The click reads the tab id extra from the owning DetailClickPresenter. It
 * maps that id to both an entry source and a style number and passes them to
 * MiscUtils.openEditPageWithStyle with the fragment's data source. A one-shot activity-result
 * listener then finds the returned model in the list's data store and posts the scroll to the
 * recycler view.
 */
package ad.explore.feed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.BaseActivity
import app.OnActivityResultListener
import app.analytics.EntrySource
import app.feed.list.BaseFeedFragment
import app.home.photo.BaseHomeRecyclerFragment
import app.home.photo.EventBusFragment
import app.list.recycler.BaseListFragment
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.user.session.UserManager

class DetailClickListener(private val holder: DetailClickPresenter, private val callerContext: ItemViewHolder.HolderContext, private val model: VideoModel) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks inside any other kind of fragment do nothing; the fragment's dataSource is passed
        // on as an EventBusFragment.
        val fragment = callerContext.fragment as? BaseHomeRecyclerFragment ?: return
        // Type is 2 when the video's author is the current user and 1 for anyone else.
        val type = if (UserManager.getInstance().isCurrentUser(model.user)) 2 else 1
        // 1000 is the key of the tab id extra.
        val tabValue = holder.getExtra<Int>(1000)
        MiscUtils.openEditPageWithStyle(holder.createListener(), model, convert(tabValue), type, fragment.dataSource as EventBusFragment, convertStyle(tabValue))
        // Scrolls back to the model that was current when the edit page returns.
        val activity = holder.createListener() as BaseActivity
        activity.addActivityResultListener(object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // The listener removes itself first, so it reacts to at most one result and does
                // not check requestCode.
                activity.removeActivityResultListener(this)
                // Once the presenter is destroyed, no scroll is attempted.
                if (holder.destroyed) {
                    return
                }
                // A null intent or a missing extra ends here, and indexOf finds the model only if
                // it equals one already stored.
                val model: VideoModel = data?.getSerializableExtra("RESULT_KEY_CURRENT_MODEL") as VideoModel? ?: return
                val position = holder.createTarget<BaseListFragment<VideoModel>>().dataStore.indexOf(model)
                if (position == -1) {
                    return
                }
                // The scroll runs later from the recycler view's message queue, not inside the
                // result callback.
                callerContext.recyclerView.post {
                    // BaseFeedFragment lists scroll through a LinearLayoutManager and all others
                    // through a StaggeredGridLayoutManager; offset 0 aligns the item with the top
                    // edge.
                    if (holder.createTarget<BaseListFragment<VideoModel>>() is BaseFeedFragment) {
                        (callerContext.recyclerView.layoutManager!! as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                    } else {
                        (callerContext.recyclerView.layoutManager!! as StaggeredGridLayoutManager).scrollToPositionWithOffset(position, 0)
                    }
                }
            }
        })
    }

    /**
     * Maps the tab id to a style: -1 gives 9, 16 gives 1, and any other value, such as 3, gives 0.
     */
    private fun convertStyle(value: Int): Int {
        return when (value) {
            -1 -> 9
            16 -> 1
            else -> 0
        }
    }

    /**
     * Uses the same mapping as VideoStatJsonBuilder.tabOf: -1 gives FOLLOW, 16 gives FEED, and all
     * else gives HOME.
     */
    private fun convert(value: Int): EntrySource {
        return when (value) {
            -1 -> EntrySource.FOLLOW
            16 -> EntrySource.FEED
            else -> EntrySource.HOME
        }
    }
}
