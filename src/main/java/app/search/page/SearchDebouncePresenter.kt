/*
 * Records search keywords into SearchHistoryStore from three sources: typed text once it has been
 * still for three seconds, a search submitted from the layout, and keyword events posted on
 * EventBus. Binding starts the text subscription, adds the listener and registers for events.
 * onDestroy disposes the subscription and unregisters, so destroy must follow bind.
 */
package app.search.page

import android.annotation.SuppressLint
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.search.R
import app.search.event.SearchHistoryOrHotKeywordEvent
import app.search.suggest.history.SearchHistoryStore
import com.jakewharton.rxbinding3.widget.textChanges
import com.kwai.widget.BackPressedEditText
import com.kwai.widget.SearchLayout
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class SearchDebouncePresenter : Presenter<Any, SearchContext>() {


    val searchLayout: SearchLayout by MiscUtils.lazyView(this, R.id.search_layout)
    val editText: BackPressedEditText by MiscUtils.lazyView(this, R.id.search_edit_text)

    private var debounceDisposable: Disposable? = null

    // Saves the typed keyword to the history once typing pauses for 3 seconds
    @SuppressLint("CheckResult")
    fun bindEditTextDebounce() {
        // Drops any earlier subscription so that a repeated bind does not leave two streams each
        // writing history.
        debounceDisposable?.dispose()
        // skipInitialValue ignores the text present at subscription time. debounce waits for 3 s
        // with no change, so typing c, ca and cat quickly stores only cat.
        debounceDisposable = editText
                .textChanges()
                .skipInitialValue()
                .debounce(3, TimeUnit.SECONDS, RxSchedulers.mainScheduler)
                .subscribe(SearchLogConsumer,
                        LambdaConsumer(DebounceErrorLogger))
    }

    override fun onBind2(model: Any, context: SearchContext) {
        bindEditTextDebounce()
        searchLayout.addSearchListener(SearchSuggestListener())
        // EventBus rejects registering the same subscriber twice, hence the check before
        // registering on a rebind.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(keywordEvent: SearchHistoryOrHotKeywordEvent) {
        val keyword: String = keywordEvent.keyword
        SearchHistoryStore.addHistory(keyword)
    }

    override fun onDestroy() {
        debounceDisposable?.dispose()
        debounceDisposable = null
        EventBus.getDefault().unregister(this)
    }

    private object SearchLogConsumer : Consumer<CharSequence> {
        override fun accept(t: CharSequence) {
            SearchHistoryStore.addHistory(t.toString())
        }
    }

    private object DebounceErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Listener that writes the submitted key to history on search; back and clear are ignored.
     */
    class SearchSuggestListener : SearchLayout.SearchListener {

        override fun onSearch(key: String) {
            SearchHistoryStore.addHistory(key.toString())
        }

        override fun onBack() {
        }

        override fun onClear() {
        }
    }

}
