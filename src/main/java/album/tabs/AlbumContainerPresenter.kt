/*
 * Places the album selection fragment in its container on each bind, reusing the fragment already
 * held there and building one from the tab host and config tip only when the container is empty.
 */
package album.tabs

import app.album.picker.ViewIdRes
import app.album.select2.AlbumSelectFragment
import app.mvp.presenter.Presenter

class AlbumContainerPresenter : Presenter<TabKey, TabContext>() {

    override fun onBind2(model: TabKey, context: TabContext) {
        val activity = context.activity
        val manager = activity.getSupportFragmentManager()
        var fragment = manager.findFragmentById(ViewIdRes.album_select_container)
        if (fragment == null) {
            val factory = AlbumSelectFragment
            val current = contextObject
            val tabHost = current!!.tabHost
            var tip: String? = null
            val config = current.albumConfig
            if (config != null) {
                tip = config.tip
            }
            // A missing config and a null tip both give an empty tip.
            fragment = factory.create(tabHost, tip ?: "")
        }
        manager.beginTransaction().replace(ViewIdRes.album_select_container, fragment).commit()
    }
}
