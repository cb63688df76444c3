/*
 * Controls the loading-more header of a chat list. showLoading adds that header and hideLoading
 * removes it by layout id. Empty and error layout ids are 0.
 */
package app.im.conversation.ui

import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import com.kwai.mv.message.R

class ImLoadMoreController(fragment: BaseListFragment<*>) : LoadStateHelper(fragment) {

    override fun showLoading(hasMore: Boolean) {
        // Adds the header only when the hasMore argument is false and the data source still
        // reports more pages.
        if (!hasMore && fragment.dataSource!!.hasMore()) {
            fragment.adapter.addHeader(getLoadMoreLayoutId())
        }
    }

    override fun hideLoading() {
        val adapter = fragment.adapter
        val loadingViewId = getLoadMoreLayoutId()
        // Removes only the first header that uses the loading layout and notifies its index; an
        // error during the notification is printed and does not stop the removal.
        for (i in adapter.headers.indices) {
            if (adapter.headers[i].layoutId == loadingViewId) {
                adapter.headers.removeAt(i)
                try {
                    adapter.notifyItemRemoved(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    override fun getLoadMoreLayoutId(): Int {
        return R.layout.layout_im_loading_more
    }

    override fun getEmptyLayoutId(): Int {
        return 0
    }

    override fun getErrorLayoutId(): Int {
        return 0
    }
}
