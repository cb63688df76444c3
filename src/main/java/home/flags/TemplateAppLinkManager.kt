/*
 * Moves a template from an app link into a template list. queryTemplate fetches the template and
 * posts a sticky DeepLinkRequest. A manager bound to a fragment keeps it as pendingTemplate,
 * inserts it after the first visible item once scrolling is idle, and scrolls to it. bindFragment
 * must run before events arrive, and unregister stops delivery.
 */
package home.flags

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.home.gallery.TemplateGalleryAdapter
import a.a.a.launchdata.DeepLinkRequest
import app.list.recycler.BaseListFragment
import app.model2.MvTemplate
import app.mv.api2.ApiServices
import app.mv.template.MvConfig
import app.watermark.view.WatermarkHelper2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TemplateAppLinkManager(val templateId: String) {

    lateinit var mFragment: BaseListFragment<MvTemplate>

    fun bindFragment(fragment: BaseListFragment<MvTemplate>) {
        this.mFragment = fragment
        mFragment.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addAppLinkMvTemplate()
                }
            }
        })
        // Registration comes after mFragment is set because EventBus can deliver an already posted
        // sticky request during register, and onEvent reads mFragment.
        EventBus.getDefault().register(this)
    }

    var pendingTemplate: MvTemplate? = null

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(request: DeepLinkRequest) {
        // A request for another path, or one that arrives while the fragment is not on top, is
        // left sticky, so a later matching registration can still receive it.
        if (request.uri.path != templateId) return
        if (!WatermarkHelper2.isTopFragment(mFragment)) return
        EventBus.getDefault().removeStickyEvent(request)
        pendingTemplate = request.target
        if (mFragment.recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            addAppLinkMvTemplate()
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns false and keeps the template pending when nothing is pending or the data source is
     * missing or empty; passing false keeps it pending even after success.
     */
    fun addAppLinkMvTemplate(removeFromPending: Boolean = true): Boolean {
        val pending = pendingTemplate ?: return false
        val dataSource = mFragment.dataSource ?: return false
        if (dataSource.isEmpty()) return false
        val layoutManager = mFragment.recyclerView!!.layoutManager
        // Staggered grids use only the first span's position; other managers give NO_POSITION
        // (-1), so the insert goes to 0. Example: first visible 4 inserts at 5.
        var index = when (layoutManager) {
            is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null)[0]
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }
        val adapter = mFragment.dataStore
        if (adapter is TemplateGalleryAdapter) {
            index = adapter.getRealPosition(index)
        }
        val existIndex = dataSource.users.indexOf(pending)
        if (existIndex == -1) {
            dataSource.add(index + 1, pending)
            adapter.insertItem(index + 1, pending)
            scrollToPosition(index + 1)
        } else {
            scrollToPosition(existIndex)
        }
        if (removeFromPending) {
            pendingTemplate = null
        }
        return true
    }

    open fun scrollToPosition(position: Int) {
        // Posting defers the scroll until after the queued layout, so a just-inserted item can be
        // reached.
        mFragment.recyclerView!!.post {
            val recyclerView = mFragment.recyclerView ?: return@post
            val layoutManager = recyclerView.layoutManager ?: return@post
            // Half the height puts the item's top at mid-screen; with a 1600 px list it lands 800
            // px down.
            val offset = recyclerView.height / 2
            when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    layoutManager.scrollToPositionWithOffset(position, offset)
                }
                is LinearLayoutManager -> {
                    layoutManager.scrollToPositionWithOffset(position, offset)
                }
                else -> {
                    layoutManager.scrollToPosition(position)
                }
            }
        }
    }

    companion object {
        @SuppressLint("CheckResult")
        fun queryTemplate(templateId: Uri?) {
            val message = "query() called with: templateId = [ $templateId ]"
            // A missing or empty templateId parameter only logs and returns.
            val id = templateId?.getQueryParameter("templateId")
            if (id.isNullOrEmpty()) {
                Log.e("TemplateAppLinkManager", "query: templateId is null")
                return
            }
            val uri = templateId
            // Empty data posts nothing; otherwise the first template is posted sticky with the
            // original uri, so onEvent can match its path even if the manager registers later.
            ApiServices.getMasterApiService2().queryTemplate(MvConfig.code, id,
                    AdConfig2.instance.isAdDisabled(AdPlacement.REWARD_HOME_START_MAKING))
                    .filter { !it.data.isNullOrEmpty() }
                    .map { it.data!![0] }
                    .subscribe({ EventBus.getDefault().postSticky(DeepLinkRequest(it, uri)) }, { it.printStackTrace() })
        }
    }
}
