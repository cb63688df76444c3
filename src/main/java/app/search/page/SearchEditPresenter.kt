/*
 * Turns the search box text into result queries. Typed text that has settled for 300 ms and
 * differs from the current keyword is set on the result fragment's SearchResultPresenter, which is
 * then refreshed. Keyword events from EventBus set and refresh the same presenter and then copy
 * the keyword into the box. Bind subscribes and registers; onDestroy tears both down.
 */
package app.search.page

import android.annotation.SuppressLint
import android.text.TextUtils
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.search.R
import app.search.event.SearchHistoryOrHotKeywordEvent
import app.search.result.loader.SearchResultPresenter
import com.jakewharton.rxbinding3.widget.textChanges
import com.kwai.widget.BackPressedEditText
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class SearchEditPresenter : Presenter<Any, SearchContext>() {

    val editText: BackPressedEditText by MiscUtils.lazyView(this, R.id.search_edit_text)
    private var keywordDisposable: Disposable? = null
    /**
     * Read fresh on each access from callerContext; the result fragment's dataSource must be a
     * SearchResultPresenter, or the cast throws.
     */
    val pageList: SearchResultPresenter get() {
        val context = callerContext
        val fragment = context?.mSearchResultFragment
        return fragment?.dataSource as SearchResultPresenter
    }

    // Searches once typing pauses for 300 ms, skipping a keyword that is already shown
    @SuppressLint("CheckResult")
    fun subscribeKeywordChanges() {
        keywordDisposable?.dispose()
        // Example: if onEvent has already set the keyword cat, the cat that setText feeds back
        // through this stream is filtered out, so the same query is not refreshed twice.
        keywordDisposable = editText.textChanges()
                .skipInitialValue()
                .debounce(300, TimeUnit.MILLISECONDS, RxSchedulers.mainScheduler)
                .filter { !TextUtils.equals(it, pageList.keyword) }
                .subscribe({
                    // Empty text is not logged as a click but still reaches setKeyword, which
                    // refreshes with an empty keyword.
                    if (it.isNotEmpty()) {
                        Analytics.logClick("Click", "SearchTemplate", mapOf("keyword" to it.toString(), "source" to "search_box"))
                    }
                    setKeyword(it.toString())
                },
                        FunctionConsumer(StackTraceLogger()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(searchKeyword: SearchHistoryOrHotKeywordEvent) {
        val keyword = searchKeyword.keyword
        val page = pageList
        // The keyword is set before setText so that the resulting text change matches it and is
        // filtered out.
        page.keyword = keyword
        page.refresh()
        editText.setText(searchKeyword.keyword)
        editText.setSelection(searchKeyword.keyword.length)
    }

    override fun onDestroy() {
        keywordDisposable?.dispose()
        keywordDisposable = null
        EventBus.getDefault().unregister(this)
    }

    override fun onBind2(model: Any, context: SearchContext) {
        subscribeKeywordChanges()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun setKeyword(keyword: String) {
        val searchPageList = pageList
        searchPageList.keyword = keyword
        searchPageList.refresh()
    }

    class StackTraceLogger : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

}
