/*
 * Shows a one-to-one chat with the target user as a paged RecyclerView of MessageItem rows. A
 * ConversationLoader is the data source and an ImConversationAdapter is the data store, and
 * onMessagesChanged edits both by hand, so that a position found in one list is valid in the
 * other. The EventBus comes from the host ImConversationActivity and carries FocusEvent in and
 * RefreshEvent and MessageHolder out. The message listener and the bus registration are set up
 * when the view is created and removed when it is destroyed.
 */
package app.im.conversation.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.session.UserManager
import app.analytics.PhotoUtils
import app.cache.resource.KwaiIMManagerInternal
import app.im.ImConversationManager
import app.im.ResultHandler
import app.im.conversation.load.ConversationLoader
import app.list.paging.PagedListFragment
import app.media.message.BaseMessage
import app.profile.album.MiscUtils
import app.util4.VibrateUtils
import app.widget.decoration.TopSpacingDecoration
import com.google.gson.Gson
import com.kwai.mv.message.R
import com.kwai.mv.message.im.conversation.ImConversationActivity
import im.block.item.MessageItem
import com.kwai.mv.message.im.conversation.model.MvImMsg
import im.block.item.UserItem
import com.kwai.mv.message.im.user.ImUser
import im.block.event.FocusEvent
import im.block.event.MessageHolder
import im.block.event.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImConversationFragment : PagedListFragment<MessageItem>() {

    private val mTargetUser: ImUser by lazy {
        // The target must be passed as a parcelable under "key_target_user", or the cast throws on
        // first access.
        arguments?.getParcelable<ImUser>("key_target_user") as ImUser
    }
    private val mSender: ImUser by lazy {
        // Built from the logged-in user's info on first access and reused after that, so later
        // comparisons with mSender match this one instance.
        ImUser(UserManager.getInstance().userInfo)
    }

    /**
     * Returns null when the fragment is not attached to an ImConversationActivity, and every !!
     * use below then throws.
     */
    val eventBus: EventBus?
        get() = (activity as? ImConversationActivity)?.eventBus

    val messageListener: ResultHandler = object : ResultHandler() {
        override fun handle(type: Int, list: MutableList<BaseMessage>) {
            this@ImConversationFragment.onMessagesChanged(type, list)
        }
    }

    /** The rows the data source holds, in list order. */
    private val pageItems: List<MessageItem>
        @Suppress("UNCHECKED_CAST")
        get() = dataSource!!.users as List<MessageItem>

    override fun releaseResources() {
        (dataSource as? ConversationLoader)?.destroy()
    }

    internal fun scrollToBottom() {
        // Goes to the last adapter position, which is itemCount - 1.
        recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    internal fun wrapMessage(m: BaseMessage): MessageItem {
        // Only the sender id is checked, so any message not sent by the logged-in user is shown as
        // coming from the target.
        val user = if (m.senderId == mSender.id) {
            mSender
        } else {
            mTargetUser
        }
        // Update and delete find rows with indexOf on a fresh wrapper, so they depend on MvImMsg
        // equality matching a new wrapper to the row already in the list.
        return MvImMsg(m, user, isSend = user == mSender)
    }

    override fun useDefaultPolicy() = false

    override fun getLayoutResId() = R.layout.fragment_base_recycler_view

    override fun createDataSource(): ConversationLoader {
        // The loader gets the same adapter instance that createDataStore returns, cast to its
        // concrete type.
        return ConversationLoader(mSender, mTargetUser, dataStore as ImConversationAdapter)
    }

    override fun createStateView(): ImLoadMoreController = ImLoadMoreController(this)

    override fun createDataStore() = ImConversationAdapter()

    override fun onDataChanged(isLocal: Boolean, isEmpty: Boolean) {
        // Takes the row count before the page is merged, so diff below is the number of rows the
        // merge added.
        val count = dataStore.itemCount
        super.onDataChanged(isLocal, isEmpty)

        val diff = dataStore.itemCount - count
        if (!isLocal) {
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
            // For a non-local load, the view stops at the last added row, 16dp from the top; for
            // example, 20 rows growing to 35 gives diff 15, so position 14 is used.
            layoutManager?.scrollToPositionWithOffset(
                diff - 1,
                MiscUtils.dpToPx(16f)
            )
        } else {
            // Local data scrolls to the newest row at the bottom.
            scrollToBottom()
        }
    }

    // called by messageListener, which is registered in onViewCreated and removed in onDestroyView
    internal fun onMessagesChanged(type: Int, list: List<BaseMessage>) {
        // 1 add / 2 update / 3 delete
        val messages = list.filter {
            // Only messages for this target's conversation with conversationType 0 are handled; a
            // batch with none of them changes nothing.
            it.conversationId == mTargetUser.id && it.conversationType == 0
        }
        if (messages.isEmpty()) {
            return
        }
        when (type) {
            1 -> {
                // Holds the clientSeq of every row that has a message, so a message already in the
                // list is not added twice.
                val clientSeqSet = mutableSetOf<Long?>()
                pageItems.forEach { item ->
                    item.message?.let { message ->
                        clientSeqSet.add(message.clientSeq)
                    }
                }
                StringBuilder("addMessages before, ")
                    .append(dataSource?.size())
                    .append(", ")
                    .append(dataStore.itemCount)
                    .toString()
                messages.forEach {
                    // skip messages already listed; add a date item when the day changes
                    if (!clientSeqSet.contains(it.clientSeq)) {
                        StringBuilder("add im message: ")
                            .append(Gson().toJson(it))
                            .toString()
                        // The date check compares against the last real message row and ignores
                        // date rows.
                        val lastMsg = pageItems.findLast { item ->
                            item is MvImMsg
                        }
                        if (!PhotoUtils.isSameDay(it, lastMsg?.message)) {
                            // A UserItem carrying the message timestamp goes in ahead of the
                            // message, in both lists, each time the day differs from the previous
                            // message or when there is none.
                            val dateItem = UserItem(it.timestamp)
                            dataSource!!.add(dateItem)
                            dataStore.addItem(dateItem)
                        }
                        val itemMsg =
                            wrapMessage(it)
                        dataSource!!.add(itemMsg)
                        dataStore.addItem(itemMsg)
                    }
                }
                StringBuilder("addMessages after, ")
                    .append(dataSource?.size())
                    .append(", ")
                    .append(dataStore.itemCount)
                    .toString()

                val lastVisibleIndex =
                    (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Follows new messages only when the user is near the end: with 50 rows and the
                // last visible at 42 the gap is 8, so it scrolls, but at 30 the gap is 20, so it
                // vibrates.
                if (dataStore.itemCount - lastVisibleIndex <= 10) {
                    scrollToBottom()
                } else {
                    VibrateUtils.vibrate()
                }
            }
            2 -> {
                StringBuilder("updateMessages before, ")
                    .append(dataSource?.size())
                    .append(", ")
                    .append(dataStore.itemCount)
                    .toString()
                messages.forEach { m ->
                    val item =
                        wrapMessage(m)
                    val position = pageItems.indexOf(item)
                    if (position != -1) {
                        StringBuilder("update im message: ")
                            .append(Gson().toJson(m))
                            .toString()
                        val oldItem = pageItems[position] as MvImMsg
                        // The sequence is refreshed from the new state only when the listed row
                        // holds this same object.
                        if (m === oldItem.message) {
                            oldItem.sequence = m.checkState()
                        }
                        // Handles the case the log calls fail to success: a row not already last
                        // is removed and re-added at the end, and no MessageHolder is posted for
                        // it.
                        if (oldItem.sequence == 2 && m.checkState() == 1) {
                            if (position != dataSource!!.size() - 1) {
                                Log.i("ImSdk", "update message from fail to success")
                                dataSource!!.remove(oldItem)
                                dataStore.removeItem(oldItem)
                                dataSource!!.add(item)
                                dataStore.addItem(item)
                                return@forEach
                            }
                        }
                        // Otherwise the row is replaced in place in both lists at the same index,
                        // which relies on the two lists being in step.
                        dataSource!!.set(position, item)
                        dataStore.getItems()[position] = item
                        // Lets the presenter holding this row refresh it.
                        eventBus!!.post(MessageHolder(item))
                    }
                }
                StringBuilder("updateMessages after, ")
                    .append(dataSource?.size())
                    .append(", ")
                    .append(dataStore.itemCount)
                    .toString()
            }
            3 -> {
                StringBuilder("deleteMessages before, ")
                    .append(dataSource?.size())
                    .append(", ")
                    .append(dataStore.itemCount)
                    .toString()
                messages.forEach { m ->
                    val item =
                        wrapMessage(m)
                    val pageItems = pageItems
                    val position = pageItems.indexOf(item)
                    if (position != -1) {
                        // delete datePresenter if only one message in the same day
                        val dateItem = pageItems[position - 1]
                        val nextDateItem = pageItems.getOrNull(position + 1)
                        if (dateItem.type == -2 && (nextDateItem == null || nextDateItem.type == -2)) {
                            dataSource!!.remove(dateItem)
                            dataStore.removeItem(dateItem)
                        }
                        // Removal is by object, so taking out the date first does not shift the
                        // lookup for the message.
                        dataSource!!.remove(item)
                        dataStore.removeItem(item)
                        "remove im message: " + Gson().toJson(m)
                    }
                }
                StringBuilder("deleteMessages after: ")
                    .append(dataSource?.size())
                    .append(", ")
                    .append(dataStore.itemCount)
                    .toString()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ImConversationManager.getDefault().apply {
            // Removes the listener from the handler list of the IM manager for the current user
            // id, so deliveries stop once the view is gone.
            KwaiIMManagerInternal.getInstance(userId)
                .resultHandlers.remove(messageListener)
        }
        eventBus!!.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FocusEvent) {
        recyclerView?.apply {
            val h = this.height
            // Records the height at the time of the event and waits for a layout that makes the
            // list shorter.
            viewTreeObserver.addOnGlobalLayoutListener(ScrollToBottomListener(this, h, this@ImConversationFragment))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each RecyclerView call uses !!, so these lines need the view that the superclass
        // created.
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.addItemDecoration(TopSpacingDecoration(MiscUtils.dpToPx(15f)))
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Posted only when the user starts dragging the list, not on every scroll
                    // change.
                    eventBus!!.post(RefreshEvent())
                }
            }
        })
        ImConversationManager.getDefault().apply {
            val m = messageListener
            KwaiIMManagerInternal.getInstance(userId).apply {
                // The contains check keeps a recreated view from adding the same listener twice,
                // which would deliver each change twice.
                if (!resultHandlers.contains(m)) {
                    resultHandlers.add(m)
                }
            }
        }
        // Guards against registering twice, which EventBus would reject.
        if (!eventBus!!.isRegistered(this@ImConversationFragment)) {
            eventBus!!.register(this@ImConversationFragment)
        }
    }

    /**
     * One-shot layout listener: it stays attached until the list is laid out shorter than the
     * recorded height.
     */
    class ScrollToBottomListener(
        private val view: RecyclerView,
        private val height: Int,
        private val fragment: ImConversationFragment
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.height < height) {
                // Detaches before scrolling so the scroll's own layouts do not trigger it again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.scrollToBottom()
            }
        }
    }

}
