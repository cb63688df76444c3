/*
 * Music search screen with an edit box, a flexbox of history keywords, and a MusicListFragment
 * found under the tag "music_list" for results. Text input, editor actions and the clear buttons
 * are handled by listener classes given this activity, while a history chip click searches at
 * once. search shows the result list in place of the history group, and a blank keyword hides it
 * again through hideMusicList. musicListHidden and currentKeyword track which view is up and what
 * was last searched. History is one preference string joined by ";;;", newest first, with at most
 * 20 entries.
 */
package com.kwai.mv.music

import app.media.mv.R
import app.media.mv.adapter.PopularMusicAdapter
import app.net.client.RxSchedulers
import app.media.mv.musicsearch.MusicEventConsumer
import app.media.mv.musicsearch.SearchEditorActionListener
import app.media.mv.musicsearch.SearchKeywordConsumer
import app.media.mv.musicsearch.SearchTextWatcher
import app.media.mv.settings.AppPreferences
import app.core.main.util.CollectionUtils
import app.media.mv.util.LogUtils
import app.media.support.bindView
import app.widget.kit.bus.RxBus
import app.widget.kit.ui.activity.BaseActivity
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
import androidx.constraintlayout.widget.Group
import com.google.android.flexbox.FlexboxLayout
import com.kwai.kanas.Kanas
import io.reactivex.subjects.Subject
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import unnamed.SearchMusicClickListener

class SearchMusicActivity : BaseActivity() {

    val mEtSearch: EditText by bindView(R.id.et_search)
    val mHistoryGroup: Group by bindView(R.id.group_history)
    val mFlexHistory: FlexboxLayout by bindView(R.id.flex_history)
    val mBtnClear: View by bindView(R.id.btn_clear)
    val mBtnClearSearch: View by bindView(R.id.btn_clear_search)

    private val mSearchSubject: Subject<String> by lazy { io.reactivex.subjects.PublishSubject.create<String>() }
    /**
     * The cast throws unless a MusicListFragment is already added under "music_list" when this is
     * first read.
     */
    private val mMusicListFragment: MusicListFragment by lazy { supportFragmentManager.findFragmentByTag("music_list") as MusicListFragment }
    /**
     * True while the result list is shown and false while it is hidden; it starts true so the
     * first hideMusicList, called from onPostCreate, goes through.
     */
    private var musicListHidden = true
    /**
     * A blank search resets it to "", so the same word can be searched again after clearing.
     */
    var currentKeyword = ""
    val handler = Handler()
    private val searchRunnable: Runnable = Runnable {
        saveHistory(mEtSearch.text.toString())
    }
    /**
     * Moves the keyword to the front of history, puts it in the box with the cursor at its end,
     * hides the keyboard and searches right away.
     */
    class HistoryItemClickListener(val keyword: String, val activity: SearchMusicActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.saveHistory(keyword)
            activity.mEtSearch.setText(keyword, TextView.BufferType.EDITABLE)
            activity.mEtSearch.setSelection(keyword.length)
            activity.hideKeyboard()
            activity.search(keyword)
        }

    }

    fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(mEtSearch.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun showHistory() {
        // Chips are rebuilt from scratch in stored order, newest first.
        mFlexHistory.removeAllViews()
        loadHistory().forEach {
            val tvKeyword = TextView(this)
            tvKeyword.also { tv ->
            tv.text = it
            tv.setTextColor(Color.WHITE)
            tv.textSize = 14f
            tv.setBackgroundResource(R.drawable.bg_search_box)
            tv.setPadding(
                    CollectionUtils.dpToPx(14f),
                    CollectionUtils.dpToPx(6f),
                    CollectionUtils.dpToPx(14f),
                    CollectionUtils.dpToPx(9f)
            )
            tv.minWidth = CollectionUtils.dpToPx(30f)
            tv.gravity = Gravity.CENTER
            tv.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.marginEnd = CollectionUtils.dpToPx(12f)
                this.bottomMargin = CollectionUtils.dpToPx(12f)
            }
            mFlexHistory.addView(tv)
            tv.setOnClickListener(HistoryItemClickListener(it, this))

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_music)
        mEtSearch.addTextChangedListener(SearchTextWatcher(this))
        mBtnClear.setOnClickListener(SearchMusicClickListener(0, this))
        mBtnClearSearch.setOnClickListener(SearchMusicClickListener(1, this))
        mEtSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        mEtSearch.requestFocus()
        showHistory()
        if (loadHistory().isEmpty()) {
            mHistoryGroup.visibility = View.GONE
        } else {
            mHistoryGroup.visibility = View.VISIBLE
        }

        // debounce passes a keyword on only after 500 ms with no newer one, and
        // SearchKeywordConsumer then gets it on the main thread; the subscription is bound to the
        // activity lifecycle.
        mSearchSubject.debounce(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
            .observeOn(RxSchedulers.MAIN)
            .subscribe(SearchKeywordConsumer(this))

        RxBus.instance.toObservable(PopularMusicAdapter.MusicEvent::class.java).compose(bindToLifecycle()).subscribe(MusicEventConsumer(this))

        Kanas.get().disableAutoPageView()
        // 手动上报页面打开
        Kanas.get().setCurrentPage("MUSIC_SEARCH")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        hideMusicList()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    fun clearHistory() {
        // Only the group is hidden; the chips already in mFlexHistory are not removed here.
        AppPreferences.instance.setSearchHistory("")
        mHistoryGroup.visibility = View.GONE
    }

    fun loadHistory(): List<String> {
        // Splitting "" yields one empty entry that the filter drops, so an empty stored history
        // gives an empty list; "rock;;;jazz" gives [rock, jazz].
        return AppPreferences.instance.getSearchHistory().split(";;;").filterNot { it.isBlank() }
    }

    fun hideMusicList() {
        if (!musicListHidden) {
            return
        }
        // The fragment's onPause is called by hand so its player stops along with the hide; search
        // calls onResume when it shows the list again. commitNow applies the hide before the
        // history visibility is set.
        mMusicListFragment.onPause()
        supportFragmentManager.beginTransaction().also { ft ->
            ft.hide(mMusicListFragment)
            ft.commitNow()
        }

        musicListHidden = false

        if (loadHistory().isEmpty()) {
            mHistoryGroup.visibility = View.GONE
        } else {
            mHistoryGroup.visibility = View.VISIBLE
        }
    }

    fun saveHistory(history: String?) {
        if (history.isNullOrBlank()) {
            return
        }
        // Removing first keeps keywords unique: saving b over [a, b, c] stores [b, a, c], and a
        // 21st entry falls off the end.
        val list = ArrayList(loadHistory())
        list.remove(history)
        list.add(0, history)
        AppPreferences.instance.setSearchHistory(list.take(20).joinToString(";;;"))
        showHistory()
    }

    fun search(keyword: String) {
        if (keyword.isBlank()) {
            currentKeyword = ""
            hideMusicList()
            return
        }
        if (keyword == currentKeyword) {
            return
        }
        LogUtils.logSearchKeyword(keyword)
        currentKeyword = keyword
        // History becomes INVISIBLE, which keeps its layout space, while the list is shown.
        if (!musicListHidden) {
            mMusicListFragment.onResume()
            supportFragmentManager.beginTransaction().apply {
                this.show(mMusicListFragment)
                this.commitNow()
            }
            musicListHidden = true
            mHistoryGroup.visibility = View.INVISIBLE
        }
        mMusicListFragment.search(keyword)
    }


}
