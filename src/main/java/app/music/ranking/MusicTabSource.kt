/*
 * Fallback source that emits one list holding only the owner's collect tab and then completes.
 * onErrorResumeNext uses it so a failed category request still leaves one tab.
 */
package app.music.ranking

import androidx.fragment.app.Fragment
import app.ui.tabs.adapter.TabInfo
import io.reactivex.ObservableSource
import io.reactivex.Observer

class MusicTabSource(private val owner: MusicTabsFragment) :
    ObservableSource<MutableList<TabInfo<out Fragment>>> {

    override fun subscribe(observer: Observer<in MutableList<TabInfo<out Fragment>>>) {
        val tabs = ArrayList<TabInfo<out Fragment>>()
        tabs.add(MusicTabsFragment.allTabOf(owner))
        observer.onNext(tabs)
        observer.onComplete()
    }
}
