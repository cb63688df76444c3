/*
 * Runs the music search screen. Strings pushed into searchSubjectDelegate are debounced by 500 ms
 * and passed to SearchConsumer on the main thread. Past keywords are kept in SearchPreferences as
 * one string joined with ";;;" and shown as tappable chips, with the newest first and at most 20
 * kept. The result fragment tagged "music_list" is hidden once the screen is set up and is shown
 * again only when a non-blank query that differs from the last one is searched. fragmentShown and
 * keyword record that state, so showing, hiding and repeated queries do nothing when the state is
 * already right.
 */
package com.kwai.mv.music.search

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.flexbox.FlexboxLayout
import com.kwai.mv.music.search.list.MusicSearchResultFragment
import io.reactivex.subjects.Subject
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import app.BaseActivity
import app.analytics.Analytics
import app.misc.SearchPreferences
import app.music.event.ItemPositionEvent
import app.music.model.SourceHolder
import app.music.search.SearchConsumer
import app.music.search.SearchEditorActionListener
import app.music.search.SearchTextWatcher
import app.music.search.pager.MusicPageAdapter
import app.net.client.RxSchedulers
import app.playlist.DrawableIds
import app.playlist.LayoutIds
import app.playlist.ViewIds
import app.profile.album.MiscUtils
import io.reactivex.subjects.PublishSubject
import unnamed.SearchClearClickListener

class MusicSearchActivity : BaseActivity() {

    override fun getPageName(): String {
        return "MUSIC_SEARCH"
    }

    /**
     * This starts as true so that the first hideResultFragment call, made from onPostCreate,
     * really hides the fragment and pauses it.
     */
    private var fragmentShown: Boolean = true
    /**
     * This is the last query sent to the result fragment. search ignores a repeat of it, and a
     * blank query resets it.
     */
    private var keyword: String = ""
    val handler = Handler()

    /**
     * This saves the field's current text as a history keyword, and saveKeyword drops blank text.
     */
    val searchRunnable = Runnable {
        saveKeyword(editSearchView.text.toString())
    }

    val editSearchView: EditText by lazy {
        findViewById<EditText>(
            ViewIds.et_search
        )!!
    }
    private val historyGroupView: Group by lazy { findViewById<Group>(ViewIds.group_history)!! }
    private val flexHistory: FlexboxLayout by lazy { findViewById<FlexboxLayout>(ViewIds.flex_history)!! }
    private val clearButtonDelegate: View by lazy { findViewById<View>(ViewIds.btn_clear)!! }
    val clearSearchDelegate: View by lazy { findViewById<View>(ViewIds.btn_clear_search)!! }
    private val presenter: MusicPageAdapter by lazy { MusicPageAdapter() }
    /**
     * It is a PublishSubject, so only strings emitted after the subscription made in onCreate
     * reach SearchConsumer.
     */
    val searchSubjectDelegate: Subject<String> by lazy { PublishSubject.create<String>() }
    /**
     * The fragment is found by tag on first access, so it must already be in the fragment manager
     * by then; otherwise the cast throws.
     */
    private val musicListFragment: MusicSearchResultFragment by lazy {
        supportFragmentManager.findFragmentByTag("music_list") as MusicSearchResultFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(LayoutIds.activity_search_music)

        // 绑定事件

        // 1. 文本输入框
        this.editSearchView.addTextChangedListener(SearchTextWatcher(this))

        // 2. 清除按钮
        clearButtonDelegate.setOnClickListener(SearchClearClickListener(0, this))

        // 3. 清空搜索词
        clearSearchDelegate.setOnClickListener(SearchClearClickListener(1, this))

        // 4. 编辑框动作监听
        this.editSearchView.setOnEditorActionListener(SearchEditorActionListener(this))
        this.editSearchView.requestFocus()

        // 5. 设置history元素
        refreshHistoryChips()

        // 6. 设置状态
        val searchHistory: List<String> = loadSearchHistory()
        // The history group is hidden when no keyword is stored and shown otherwise.
        if (searchHistory.isEmpty()) {
            historyGroupView.visibility = View.GONE
        } else {
            historyGroupView.visibility = View.VISIBLE
        }

        // 7. 文字框搜索
        searchSubjectDelegate
            .debounce(500, TimeUnit.MILLISECONDS)
            .compose(this.bindToLifecycle())
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(SearchConsumer(this))

        // 8. 绑定presenter
        val sourceHolder = SourceHolder(this)
        presenter.attachView(findViewById<ConstraintLayout>(ViewIds.root_view)!!)
        presenter.bind(Any(), sourceHolder)

        // 9. 绑定观察者，接受事件流转
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.presenter.destroy()

        // Unregistering here stops EventBus from holding on to the destroyed activity and sending
        // it events.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(itemEvent: ItemPositionEvent) {
        // Only events whose position is -3 hide the keyboard, and every other position is ignored.
        if (itemEvent.position != -3L) {
            return
        }
        hideKeyboard()
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onStart, so the results are hidden and the history visibility is
        // set before any search can happen.
        hideResultFragment()
    }


    private fun loadSearchHistory(): List<String> {
        // Entries are not trimmed, but whitespace-only ones are dropped; for example, a stored
        // "a;;; ;;;b" yields [a, b].
        val searchHistory = SearchPreferences.getSearchHistory()
            .split(";;;")
        val realHistory = ArrayList<String>()
        for (history in searchHistory) {
            if (history.isBlank()) {
                continue
            }
            realHistory.add(history)
        }
        return realHistory
    }

    fun hideKeyboard() {
        val inputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays on screen.
        inputMethodManager.hideSoftInputFromWindow(
            editSearchView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    private fun hideResultFragment() {
        // This guard keeps the fragment from being paused and hidden a second time.
        if (!fragmentShown) {
            return
        }
        // hide() does not move a fragment through its lifecycle, so onPause is called by hand, and
        // search calls onResume to match it.
        musicListFragment.onPause()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(musicListFragment)
        // This commit is allowed even after the state has been saved, but the change is lost if
        // the activity is then restored.
        transaction.commitAllowingStateLoss()
        fragmentShown = false

        // The history group reappears here, because search sets it to INVISIBLE while results are
        // shown.
        val searchHistory = loadSearchHistory()
        if (searchHistory.isEmpty()) {
            historyGroupView.visibility = View.GONE
        } else {
            historyGroupView.visibility = View.VISIBLE
        }
    }

    private fun refreshHistoryChips() {
        // The old chips are removed first, so rebuilding after every save does not duplicate them.
        this.flexHistory.removeAllViews()

        val searchHistory = loadSearchHistory()
        for (history in searchHistory) {
            val view = TextView(this)
            view.text = history
            view.setTextColor(Color.WHITE)
            view.textSize = 14.0f
            view.setBackgroundResource(DrawableIds.ic_search_box_bg_normal)
            view.setPadding(
                MiscUtils.dpToPx(14f),
                MiscUtils.dpToPx(6f),
                MiscUtils.dpToPx(14f),
                MiscUtils.dpToPx(9f)
            )
            view.minWidth = MiscUtils.dpToPx(30f)
            view.gravity = Gravity.CENTER

            val lp = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.marginEnd = MiscUtils.dpToPx(12f)
            lp.bottomMargin = MiscUtils.dpToPx(12f)
            view.layoutParams = lp
            this.flexHistory.addView(view)
            // Tapping a chip moves that keyword to the front, fills the field with the cursor at
            // the end, hides the keyboard and calls search directly.
            view.setOnClickListener {
                saveKeyword(history)
                editSearchView.setText(history, TextView.BufferType.EDITABLE)
                editSearchView.setSelection(history.length)
                hideKeyboard()
                search(history)
            }
        }
    }

    fun clearSearchHistory() {
        // This stores an empty history and hides the group.
        SearchPreferences.setSearchHistory("")
        historyGroupView.visibility = View.GONE
    }

    fun saveKeyword(query: String): Unit {
        // Blank text is never stored, so history stays free of empty chips.
        if (query.isBlank()) {
            return
        }
        val history = loadSearchHistory()
        val newHistory = ArrayList(history)
        // Removing any equal entry first makes a reused keyword move to the front instead of
        // appearing twice. For example, the history [b, a] with the query a becomes [a, b]. With
        // 20 entries and a new query, take(20) drops the last and oldest one.
        newHistory.remove(query)
        newHistory.add(0, query) // 每次使用的都插到数组最前面
        val newHistoryMax = newHistory.take(20)
        SearchPreferences.setSearchHistory(newHistoryMax.joinToString(";;;"))
        refreshHistoryChips()
    }

    fun search(query: String) {
        // A blank query resets keyword, so searching the same text later counts as new, and it
        // hides the results.
        if (query.isBlank()) {
            keyword = ""
            hideResultFragment()
            return
        }
        // When the query matches the last search, no analytics event is logged and no new search
        // is run.
        if (query == keyword) {
            return
        }

        val params = ArrayMap<String, String>()
        params["keyword"] = query
        Analytics.logClick(
            "SearchMusic",
            params
        )

        this.keyword = query
        // recover it
        if (!fragmentShown) {
            // This call matches the manual onPause in hideResultFragment.
            this.musicListFragment.onResume()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(musicListFragment)
            transaction.commitAllowingStateLoss()
            fragmentShown = true
            // INVISIBLE, unlike GONE, keeps the history group's space in the layout while results
            // are shown.
            historyGroupView.visibility = View.INVISIBLE
        }
        // This runs for every new keyword, whether or not the fragment was just shown again.
        musicListFragment.searchMusic(this.keyword)
    }

}
