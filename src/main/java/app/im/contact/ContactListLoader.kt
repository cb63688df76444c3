/*
 * Pages the contact list by turning the IM manager's callback-based conversation loading into an
 * Rx stream. On the first load it waits for the manager to sync when online, or shows a network
 * toast when offline. It then loads conversations, sorted newest first, and resolves each one's
 * user on the IO scheduler. It drops those whose user cannot be loaded and collects the rest into
 * one ConversationList. When needsLoad reports a reset, a logged-in user is required and
 * conversations are reread from the internal manager.
 */
package app.im.contact

import android.util.Log
import app.cache.resource.KwaiIMManagerInternal
import app.chat.conversation.error.ChatStateException
import app.chat.conversation.model.ConversationItem
import app.chat.conversation.model.ConversationList
import app.im.ConversationRecord
import app.im.ImConversationManager
import app.im.ResultCallback
import app.im.SuccessErrorCallback
import com.base.app.message.im.db.ImMessageService
import app.media.cache.CacheUtils
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.ui.paging.AbstractPagedDataSource
import app.ui.source.ListSource
import app.user.session.UserManager
import app.util4.MainHandler
import a.a.a.messages.StringResources
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ContactListLoader : AbstractPagedDataSource<ConversationList, ConversationItem>() {

    companion object {
        /**
         * Poll period in milliseconds; with 20 ticks starting at 0 ms, the sync wait lasts at most
         * until the tick at 5700 ms.
         */
        private const val INTERVAL_TIME = 300L
        /**
         * Conversation type and page size passed to loadConversationsByType; the same type selects
         * the list read on reset.
         */
        private const val DEFAULT_CONVERSATION_ID = 0
        private const val DEFAULT_COUNT = 20
        private const val TAG = "ImSdk"
    }

    /**
     * Only the first getNetworkSource call waits for sync or checks connectivity; later calls go
     * straight to loading.
     */
    private var firstLoad = true

    /**
     * More pages are reported while the last result had any items, so paging stops after the first
     * empty list.
     */
    override fun parseHasMore(contacts: ConversationList?): Boolean {
        val list = contacts as ConversationList?
        return list != null && !list.items.isEmpty()
    }

    override fun getNetworkSource(): Observable<ConversationList> {
        // On reset, a logged-out user gets ChatStateException, the one error
        // ContactEmptyViewHelper shows with a login retry.
        val needReset = needsLoad()
        if (needReset) {
            val user = UserManager.getInstance()
            if (!user.isLogin) {
                return Observable.error(ChatStateException())
            }
        }
        // Captured before clearing so this call still takes the first-load path.
        val firstTime = firstLoad
        if (firstTime) {
            firstLoad = false
        }
        return (if (!firstTime) {
            Observable.just(true)
        } else if (CacheUtils.isConnected()) {
            // Polls the IM manager until it reports state 2, then fetches from the network.
            Observable.intervalRange(0, 20, 0, INTERVAL_TIME, TimeUnit.MILLISECONDS)
                .filter {
                    // Non-matching ticks are dropped; if all 20 pass without status 2, first(0L)
                    // emits 0, so loading still proceeds after the timeout.
                    ImConversationManager.getDefault().syncStatus == 2
                }
                .first(0L)
                .toObservable()
                .flatMap {
                    checkConnectState()
                }
        } else {
            // The toast is posted to the main handler, and the stream continues with false rather
            // than failing.
            MainHandler.handler.post(Runnable {
                MiscUtils.showResToast(StringResources.network_error_remind)
            })
            Observable.just(false)
        })
            .flatMap {
                // The upstream Boolean is ignored; each branch emits exactly one value, so one
                // conversation load starts.
                loadConversations(needReset)
            }
            .observeOn(RxSchedulers.ioScheduler)
            .concatMap { conversation ->
                ImMessageService.loadUser(conversation.target.toLong())
                    .map { user -> ConversationItem(conversation, user) }
                    .onErrorReturnItem(ConversationItem(conversation, null))
            }.filter {
                // A failed user lookup yields a null user via onErrorReturnItem; such items are
                // logged here and removed.
                if (it.user == null) {
                    Log.w(TAG, "can not fetch user info for ${it.session.target}")
                }
                (it.user != null)
            }
            .toList()
            .toObservable()
            .map {
                // toList waits for every lookup, so the page is emitted once; an empty list makes
                // parseHasMore report no more pages.
                ConversationList().apply { items = it }
            }
    }

    /**
     * Wraps fetchAndNotify so the result is true on success or false on error, then completes; it
     * never signals an Rx error.
     */
    fun checkConnectState(): Observable<Boolean> {
        return Observable.create { emitter ->
            ImConversationManager.getDefault().fetchAndNotify(object : SuccessErrorCallback {
                override fun onError(errorCode: Int, msg: String?) {
                    emitter.onNext(false)
                    emitter.onComplete()
                }

                override fun onSuccess() {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            })
        }
    }

    fun loadConversations(needReset: Boolean): Observable<ConversationRecord> {
        // Emits each conversation separately and then completes; an error callback fails the
        // stream with IllegalStateException carrying the message.
        return Observable.create { emitter ->
            ImConversationManager.getDefault().loadConversationsByType(DEFAULT_CONVERSATION_ID, DEFAULT_COUNT, object : ResultCallback<MutableList<ConversationRecord>?>() {
                override fun onError(errorCode: Int, msg: String?) {
                    Log.w(TAG, "im contact getConversationList $errorCode, $msg")
                    emitter.onError(IllegalStateException(msg))
                }

                override fun onResult(result: MutableList<ConversationRecord>?) {
                    // On reset, the callback's result is replaced by the internal manager's
                    // conversations for the current user; a null list completes with nothing
                    // emitted.
                    val list = if (needReset) {
                        KwaiIMManagerInternal.getInstance(ImConversationManager.getDefault().userId).getConversations(DEFAULT_CONVERSATION_ID)
                    } else {
                        result
                    }
                    Log.i(TAG, "im contact getConversationList ${list?.size}")
                    if (list != null) {
                        // Newest first; the downstream concatMap keeps this order through the user
                        // lookups.
                        for (session in list.sortedWith(ConversationTimeComparator())) {
                            emitter.onNext(session)
                        }
                    }
                    emitter.onComplete()
                }

            })
        }
    }
}
