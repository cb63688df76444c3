/*
 * Fetches trending search terms from SearchApi and shows up to ten as tag views. Each load
 * disposes the previous request, drops empty responses, trims the rest and renders on the main
 * thread; failures hide the section. onBind starts the first load and registers a listener on the
 * fragment, so a load that produced no tags can be retried.
 */
package app.search.suggest.ui

import android.view.View
import android.view.ViewGroup
import app.profile.album.bindView
import app.profile.album.dpToPx
import app.profile.album.showResToast
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.search.R
import app.search.remote.HotKeyResponse
import app.search.remote.SearchApi
import app.search.view.TagStyle
import com.kwai.widget.FlexLayout
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.NoSuchElementException

class HotWordsView : Presenter<Any, SearchSuggestContext>() {

    private val hotLayout by bindView<ViewGroup>(R.id.hotLayout)

    /**
     * Public so that HotWordsVisibilityListener can check whether any tags are shown.
     */
    val hotWordsLayout by bindView<FlexLayout>(R.id.hotWordsLayout)

    private var disposable: Disposable? = null

    override fun onBind(model: Any, context: SearchSuggestContext) {
        loadHotWords()
        context.mSearchSuggestFragment.addListener(HotWordsVisibilityListener(this))
    }

    override fun onCreate() {
        hotWordsLayout.horizontalInterval = dpToPx(12f)
        hotWordsLayout.verticalInterval = dpToPx(12f)
    }

    override fun onDestroy() {
        disposable?.dispose()
    }

    private fun showHotWords(hotWords: List<String>) {
        hotWordsLayout.removeAllViews()
        for (hotWord in hotWords) {
            hotWordsLayout.addView(TagStyle.factory.createTagView(androidContext!!, hotWord,
                    "hot"))
        }
        hotLayout.visibility = View.VISIBLE
    }

    private fun hideHotWords() {
        hotLayout.visibility = View.GONE
    }

    fun loadHotWords() {
        // Disposing first keeps at most one request in flight and stops a stale response from
        // overwriting newer tags.
        disposable?.dispose()
        disposable = SearchApi.getHotKeys()
                .filter(NonEmptyResponseFilter())
                .doOnNext(TruncateResponseConsumer())
                .firstOrError()
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe({
                    // data is non-null and non-empty here because NonEmptyResponseFilter let the
                    // response through.
                    showHotWords(it.data!!)
                }, {
                    // An empty result ends in NoSuchElementException and is not a network failure
                    if (it !is NoSuchElementException) {
                        showResToast(R.string.network_error_remind)
                    }
                    it.printStackTrace()
                    hideHotWords()
                })
    }

    private class NonEmptyResponseFilter : Predicate<HotKeyResponse> {
        override fun test(t: HotKeyResponse): Boolean {
            return !t.data.isNullOrEmpty()
        }
    }

    private class TruncateResponseConsumer : Consumer<HotKeyResponse> {
        override fun accept(t: HotKeyResponse) {
            // Changes the response in place: 15 terms become the first 10, while 7 terms pass
            // unchanged.
            if (t.data!!.size > 10) {
                t.data = t.data!!.subList(0, 10)
            }
        }
    }
}
