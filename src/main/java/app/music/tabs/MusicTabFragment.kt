/*
 * On bind, fills a view pager with a ranking tabs page at position 0 and a local music page at
 * position 1, through the SourceHolder item's fragment manager. It then registers a
 * PageChangeListener that holds this presenter, and reportPage sends Kanas the page name for a
 * position.
 */
package app.music.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ViewIds
import app.mvp.presenter.Presenter
import app.music.model.SourceHolder
import app.music.ranking.MusicTabsFragment
import app.music.ui.LocalMusicFragment
import app.profile.album.MiscUtils
import app.widget.pager.FragmentListPagerAdapter
import com.kwai.kanas.Kanas

class MusicTabFragment : Presenter<Any, Any>() {
    private val mViewPager: ViewPager by MiscUtils.bindView(this, ViewIds.view_pager)

    override fun onBind2(model: Any, context: Any) {
        // Any context that is not a SourceHolder throws ClassCastException here.
        val sourceHolder = context as SourceHolder
        val children = ArrayList<Fragment>()
        children.add(MusicTabsFragment())
        children.add(LocalMusicFragment())
        mViewPager.adapter = FragmentListPagerAdapter(
            sourceHolder.item.supportFragmentManager,
            children
        )
        mViewPager.addOnPageChangeListener(PageChangeListener(this))
    }


    fun reportPage(position: Int) {
        // Names follow the child order above; any position other than 1 reports "MUSIC".
        val page = when (position) {
            0 -> "MUSIC"
            1 -> "MUSIC_LOCAL"
            else -> "MUSIC"
        }
        Kanas.get().setCurrentPage(page)
    }


}
