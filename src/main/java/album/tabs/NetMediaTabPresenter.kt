/*
 * Controls the net media tab. A click logs an analytics event and, unless the net media container
 * is already selected, shows a NetAlbumTabFragment there and hides the previous fragment. The
 * presenter joins the shared listeners list on bind and leaves it on destroy. When any tab switch
 * is broadcast, it marks its view selected only if the id matches its own.
 */
package album.tabs

import android.view.View
import app.R
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.util2.FragmentHolder.OnIndexChangedListener
import app.album.media.NetAlbumTabFragment

class NetMediaTabPresenter : Presenter<TabKey, TabContext>(), OnIndexChangedListener {
    val libraryTab by MiscUtils.lazyView<View>(this, R.id.net_media_tab)

    override fun onIndexChanged(index: Int) {
        libraryTab.isSelected = index == R.id.net_media_tab
    }

    override fun onCreate() {
        libraryTab.setOnClickListener { showNetFragment() }
    }

    override fun onDestroy() {
        contextObject?.callback?.listeners?.remove(this)
    }

    fun showNetFragment() {
        Analytics.logClick("ClickPhotoLibrary")
        contextObject?.callback?.apply {
            val containerId = R.id.net_media_container
            // An already selected container means no switch happens. The cast throws if the
            // current fragment has another type.
            if (selectedIndex == containerId) {
                fragment as NetAlbumTabFragment
            } else {
                navigator.supportFragmentManager.run {
                    val transaction = beginTransaction()
                    // Reuses an attached fragment if present, else creates one and adds it in the
                    // same transaction that shows it.
                    val fragment = findFragmentById(containerId)
                            ?: NetAlbumTabFragment().also {
                                transaction.add(containerId, it)
                            }

                    this@apply.fragment?.let { transaction.hide(it) }
                    transaction.show(fragment)
                    transaction.commitAllowingStateLoss()

                    this@apply.fragment = fragment
                    selectedIndex = containerId

                    // Notifies every tab presenter, this one included, with the tab's view id so
                    // each can update its selected state.
                    listeners.forEach { it.onIndexChanged(R.id.net_media_tab) }

                    this@apply.fragment as NetAlbumTabFragment
                }
            }
        }
    }

    override fun onBind(model: TabKey, context: TabContext) {
        context.callback.listeners.add(this)
    }
}
