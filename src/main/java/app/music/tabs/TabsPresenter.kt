/*
 * Links the tab layout to the view pager and labels the first two tabs popular and local.
 */
package app.music.tabs

class TabsPresenter : app.mvp.presenter.Presenter<Any, app.music.model.SourceHolder>() {
    private val tabLayout by app.profile.album.MiscUtils.lazyView<com.google.android.material.tabs.TabLayout>(this, app.ViewIds.tab_layout)
    private val viewPager by app.profile.album.MiscUtils.lazyView<androidx.viewpager.widget.ViewPager>(this, app.ViewIds.view_pager)

    override fun onBind(model: Any, holderContext: app.music.model.SourceHolder) {
        // setupWithViewPager builds the tabs from the pager, so the titles must be set after it.
        // getTabAt returns null for a missing tab, and that label is then skipped.
        tabLayout.setupWithViewPager(viewPager)

        tabLayout.getTabAt(0)?.setText(app.StringResources.popular)
        tabLayout.getTabAt(1)?.setText(app.StringResources.local)
    }
}
