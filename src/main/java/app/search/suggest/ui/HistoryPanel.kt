/*
 * Shows stored search history as tag views and keeps them current. onBind subscribes to the event
 * bus and starts a load. SearchHistoryStore is read on the I/O scheduler and results are rendered
 * on the main thread. Each SearchHistoryClearEvent, posted after a term is saved, triggers another
 * load. onDestroy disposes the pending load and unregisters.
 */
package app.search.suggest.ui

import android.view.View
import android.view.ViewGroup
import app.profile.album.bindView
import app.profile.album.dpToPx
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.search.R
import app.search.event.SearchHistoryClearEvent
import app.search.suggest.history.SearchHistoryStore
import app.search.view.TagStyle
import com.kwai.widget.FlexLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.Callable

class HistoryPanel : Presenter<Any, SearchSuggestContext>() {

    private val historyLayout by bindView<ViewGroup>(R.id.historyLayout)

    private val historyWordsLayout by bindView<FlexLayout>(R.id.historyWordsLayout)

    private var disposable: Disposable? = null

    override fun onBind(model: Any, context: SearchSuggestContext) {
        // EventBus throws on a second registration of the same subscriber, so this guard matters
        // if onBind runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadHistory()
    }

    override fun onCreate() {
        historyWordsLayout.horizontalInterval = dpToPx(12f)
        historyWordsLayout.verticalInterval = dpToPx(12f)
    }

    override fun onDestroy() {
        disposable?.dispose()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clearEvent: SearchHistoryClearEvent) {
        loadHistory()
    }

    private fun showHistory(history: List<String>) {
        // Rebuilding every tag from scratch means a reload never duplicates words.
        historyWordsLayout.removeAllViews()
        for (word in history) {
            // androidContext must be set when results arrive, or the !! throws.
            historyWordsLayout.addView(TagStyle.factory.createTagView(androidContext!!, word,
                    "history"))
        }
        historyLayout.visibility = View.VISIBLE
    }

    private fun hideHistory() {
        historyLayout.visibility = View.GONE
    }

    private fun loadHistory() {
        // An empty list is filtered out, so firstOrError fails with NoSuchElementException and the
        // error branch hides the section. A read failure also hides it.
        disposable = Observable.fromCallable(HistoryLoader())
                .subscribeOn(RxSchedulers.ioScheduler)
                .filter(EmptyHistoryFilter())
                .firstOrError()
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe({
                    showHistory(it)
                }, {
                    it.printStackTrace()
                    hideHistory()
                })
    }

    private class HistoryLoader : Callable<MutableList<String>> {

        override fun call(): MutableList<String> {
            return SearchHistoryStore.loadHistory()
        }
    }

    private class EmptyHistoryFilter : Predicate<List<String>> {
        override fun test(t: List<String>): Boolean {
            return t.isNotEmpty()
        }
    }
}
