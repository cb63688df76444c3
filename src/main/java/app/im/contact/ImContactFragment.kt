/*
 * Hosts the contact list by plugging the contact adapter, the empty/error helper and
 * ContactListLoader into the base list fragment. It reloads the whole list whenever the IM
 * conversation manager reports conversations added or removed. On create it connects IM if the
 * user is logged in. Once the view exists it registers as a listener and cancels pending IM
 * notifications.
 */
package app.im.contact

import a.a.a.messages.LayoutRes
import android.os.Bundle
import android.view.View
import app.cache.resource.ConversationResourceManager
import app.cache.resource.KwaiIMManagerInternal
import app.chat.conversation.model.ConversationItem
import app.im.ConversationRecord
import app.im.ImConversationManager
import a.a.a.messages.im.ImInitializer
import app.im.ListChangeListener
import app.im.notification.ImNotificationHelper
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource

class ImContactFragment : BaseListFragment<ConversationItem>(), ListChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImInitializer.connectIfLoggedIn()
    }

    override fun getLayoutResId(): Int {
        return LayoutRes.fragment_base_recycler_view
    }

    override fun createDataStore(): PresenterAdapter<ConversationItem> {
        return ContactAdapter()
    }

    override fun createStateView(): EmptyState {
        return ContactEmptyViewHelper(this)
    }

    override fun useDefaultPolicy(): Boolean {
        return false
    }

    override fun createDataSource(): PagedDataSource<*, ConversationItem> {
        return ContactListLoader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImConversationManager.getDefault().addListener(this)
        ImNotificationHelper.cancelImNotifications()
    }

    /**
     * Any change triggers a full reload; the index and items passed in are not used.
     */
    override fun onItemsAdded(index: Int, items: MutableList<ConversationRecord>) {
        loadData()
    }

    override fun onItemsRemoved(index: Int, items: MutableList<ConversationRecord>) {
        loadData()
    }

    /**
     * Unregisters from the listener list of the ConversationResourceManager for the current user's
     * subBiz.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ConversationResourceManager.get(
            KwaiIMManagerInternal.getInstance(ImConversationManager.getDefault().userId).subBiz
        ).listeners.remove(this)
    }
}
