/*
 * Handles a tap on a feed item's comment area by logging a CommentVideo click and then opening the
 * video's detail screen with comments. Two child presenters draw the icon and the count for the
 * same bound model. When the video stream config is on, the detail screen is started for a result,
 * and a one-shot listener scrolls the list back to the video the user ended on. Otherwise a
 * single-video detail screen is started with no result handling.
 */
package app.feed.comment

import app.OnActivityResultListener
import app.BaseActivity
import app.analytics.Analytics
import app.analytics.EntrySource
import app.config.AbConfigs
import app.detail.DetailFragmentFactory
import app.detail.DetailIntentFactory
import app.dimens.ViewIds
import app.feed.list.BaseFeedFragment
import app.feed.stats.VideoStatJsonBuilder
import app.home.photo.BaseHomeRecyclerFragment
import app.home.photo.PhotoConstant
import app.home.photo.EventBusFragment
import app.quote.fragment.VisibleHintFragment
import app.list.recycler.BaseListFragment
import app.model2.VideoModel
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.service.ServiceLocator

class CommentPresenter : RecyclerPresenter<Any>() {

    /**
     * Each child is attached to the view with its id and binds the same VideoModel.
     */
    init {
        addChild(ViewIds.comment_image_view, CommentIconPresenter())
        addChild(ViewIds.comment_count_view, CommentCountPresenter())
    }

    override fun onBind2(model: Any, context: HolderContext) {
        model as VideoModel
        context as HolderContext

        // A fresh listener is set on each bind, and it reads the model through this presenter at
        // click time, not at bind time.
        view.setOnClickListener(CommentClickListener(this))
    }

    fun openComments() {
        val tabId: Int = getExtra2(PhotoConstant.KEY_TAB_ID)
        // A click with no VideoModel bound throws here.
        val videoModel = (model as VideoModel?)!!
        VideoStatJsonBuilder.buildCommonJson(tabId, videoModel).toString().apply {
            Analytics.logEvent("Click", "CommentVideo", this)
        }

        val holderContext = callerContext as HolderContext
        // Only home recycler fragments open details; from any other fragment the click is logged
        // and nothing else happens.
        val fragment = holderContext.fragment as? BaseHomeRecyclerFragment ?: return
        val activity = createListener<BaseActivity>()
        val entrySource = EntrySource.FOLLOW
        val pageList = fragment.dataSource as EventBusFragment

        if (AbConfigs.isVideoStreamEnabled()) {
            val detailIntent = (ServiceLocator.get(DetailFragmentFactory::class.java) as DetailIntentFactory)
                    .createDetailIntent(activity, pageList, videoModel, entrySource, 9, true)
            // Request code 100 is the one the result listener below waits for.
            activity.startActivityForResult(detailIntent, 100)
        } else {
            val detailFactory = ServiceLocator.get(DetailFragmentFactory::class.java)
            val intent = Intent()
                    .putExtra("llsid", videoModel.llsId)
                    .putExtra("KEY_MODEL", videoModel)
                    .putExtra("KEY_STYLE", 1)
                    .putExtra("KEY_SHOW_COMMENT", true)
                    .putExtra("KEY_ENTRY_SOURCE", entrySource)
            activity.startActivity((detailFactory as DetailIntentFactory).createSingleDetailIntent(activity, intent))
            // This path starts no activity for result, so it returns before the result listener is
            // added.
            return
        }

        val baseActivity = createListener() as BaseActivity
        // Added only when a result is requested; the listener removes itself on the first result
        // with request code 100, or on any result once the presenter is destroyed.
        baseActivity.addActivityResultListener(object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode != 100 && !destroyed) return

                baseActivity.removeActivityResultListener(this)

                // After removal, a destroyed presenter has no list to scroll, so handling stops
                // here.
                if (destroyed) return

                data ?: return
                // Missing data or a missing current model both end the handling quietly.
                val currentModel = data.getSerializableExtra("RESULT_KEY_CURRENT_MODEL") as VideoModel? ?: return
                val recyclerFragment: BaseListFragment<VideoModel> = createTarget<BaseListFragment<VideoModel>>()
                // A result of -1 means the model the detail screen ended on is not in this list,
                // so there is nothing to scroll to.
                val pos = recyclerFragment.dataStore.indexOf(currentModel)
                if (pos == -1) return
                (callerContext as HolderContext).recyclerView.post {
                    // Feed lists use a linear layout, other lists a staggered grid
                    if (createTarget<VisibleHintFragment>() is BaseFeedFragment) {
                        // Posting defers the scroll to the view's message queue, and offset 0 puts
                        // the item at the list's start edge.
                        val layoutManager = (callerContext as HolderContext).recyclerView.layoutManager!! as LinearLayoutManager
                        layoutManager.scrollToPositionWithOffset(pos, 0)
                    } else {
                        val layoutManager = (callerContext as HolderContext).recyclerView.layoutManager!! as StaggeredGridLayoutManager
                        layoutManager.scrollToPositionWithOffset(pos, 0)
                    }
                }
            }
        })
    }
}
