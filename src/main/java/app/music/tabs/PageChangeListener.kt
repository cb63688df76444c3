/*
 * Page listener for the music tab pager. Each selected page is reported through
 * MusicTabFragment.reportPage, then a ResetEvent with its position is posted, and
 * MusicPlayerPresenter pauses on it; scroll callbacks do nothing.
 */
package app.music.tabs

class PageChangeListener(val presenter: app.music.tabs.MusicTabFragment) : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        presenter.reportPage(position)
        org.greenrobot.eventbus.EventBus.getDefault().post(app.music.event.ResetEvent(position))
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
