/*
 * Switches the album screen between an image list and a video list, each an AlbumFragment in its
 * own container. Both methods return early when that container is already selected. Otherwise they
 * reuse or add the fragment, hide the previous one, show the target, record it in the inherited
 * fragment and selectedIndex, and notify listeners with the tab id.
 */
package app.album.picker

import app.album.list.AlbumFragment
import app.album.list.model.MediaType
import app.quote.fragment.VisibleHintFragment
import app.util2.FragmentHolder
import com.kwai.mv.album.AlbumActivity

class LocalMediaTabs(activity: AlbumActivity) : FragmentHolder(activity) {
    fun showImageTab(): VisibleHintFragment {
        val id = R.id.local_image_media_container
        val tabId = R.id.local_image_media_tab

        if (selectedIndex == id) return fragment as AlbumFragment

        val fm = navigator.supportFragmentManager
        val ft = fm.beginTransaction()
        // Reusing a fragment already in the container avoids adding a second AlbumFragment when
        // switching back to this tab.
        var target = fm.findFragmentById(id)
        if (target == null) {
            target = AlbumFragment.newInstance(MediaType.IMAGE)
            ft.add(id, target)
        }
        fragment?.let { ft.hide(it) }
        ft.show(target)
        ft.commit()
        fragment = target
        // selectedIndex holds the container id, while listeners receive the matching tab id.
        selectedIndex = id
        for (listener in listeners) {
            listener.onIndexChanged(tabId)
        }
        return fragment as AlbumFragment
    }

    fun showVideoTab(): VisibleHintFragment {
        val id = R.id.local_video_media_container
        val tabId = R.id.local_video_media_tab

        if (selectedIndex == id) return fragment as AlbumFragment

        val fm = navigator.supportFragmentManager
        val ft = fm.beginTransaction()
        var target = fm.findFragmentById(id)
        if (target == null) {
            target = AlbumFragment.newInstance(MediaType.VIDEO)
            ft.add(id, target)
        }
        fragment?.let { ft.hide(it) }
        ft.show(target)
        ft.commit()
        fragment = target
        selectedIndex = id
        for (listener in listeners) {
            listener.onIndexChanged(tabId)
        }
        return fragment as AlbumFragment
    }
}
