/*
 * Drives the local image tab, where tapping the already selected tab opens or closes a folder
 * list. The collapsed flag tracks that list. toggleDirList shows or hides the AlbumDirFragment,
 * swaps the arrow icon, flips the flag and posts NextEnabledEvent with whether the list is now
 * expanded. Toggling is reached from a tap on the selected tab, the back key, a SelectTip event,
 * and another tab being selected while the list is open.
 */
package album.tabs

import app.select.page.model.NextEnabledEvent
import app.select.page.model.SelectTip
import android.widget.TextView
import app.R
import app.BackPressListener
import app.album.picker.dir.AlbumDirFragment
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.util2.FragmentHolder.OnIndexChangedListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocalImageTabPresenter : Presenter<TabKey, TabContext>(), OnIndexChangedListener {
    val mediaTabView by MiscUtils.lazyView<TextView>(this, R.id.local_image_media_tab)

    /**
     * 文件夹列表当前是收起状态还是展开状态
     */
    var collapsed = true

    private fun toggleDirList() {
        // While this tab is unselected, the call does nothing at all: no fragment change, no icon,
        // flag or event.
        if (!mediaTabView.isSelected) return

        if (collapsed) {
            contextObject!!.activity.run activity@{
                supportFragmentManager.run {
                    val transaction = beginTransaction()
                    // Reuses an existing directory fragment. A new one gets an AlbumDirListener
                    // for the activity and is added in the same transaction.
                    val dirFragment = findFragmentById(R.id.album_dir_container) ?: run {
                        val fragment = AlbumDirFragment()
                        fragment.listener = AlbumDirListener(this@activity)
                        transaction.add(R.id.album_dir_container, fragment)
                        fragment
                    }

                    transaction.show(dirFragment)
                    transaction.commitAllowingStateLoss()
                }
            }
        } else {
            contextObject!!.activity.run {
                supportFragmentManager.run {
                    // If no directory fragment was ever added, nothing is hidden, but the icon and
                    // flag below still flip.
                    findFragmentById(R.id.album_dir_container)?.let {
                        val transaction = beginTransaction()
                        transaction.hide(it)
                        transaction.commitAllowingStateLoss()
                    }
                }
            }
        }

        // Reads the old value: opening (collapsed true) sets the up arrow, and closing sets the
        // down arrow.
        mediaTabView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                if (collapsed) R.drawable.ic_arrow_up_solid
                else R.drawable.ic_arrow_down_solid, 0)

        collapsed = !collapsed
        EventBus.getDefault().post(NextEnabledEvent(!collapsed))
    }

    override fun onBind(model: TabKey, context: TabContext) {
        // Back closes an open list and consumes the press. With the list closed it returns false
        // so the press goes on to other handling.
        context.activity.insertBackPressListener(object : BackPressListener {
            override fun onBackPressed(): Boolean {
                if (!collapsed) {
                    toggleDirList()
                    return true
                }

                return false
            }
        })
        context.callback.listeners.add(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectTip) {
        // Shows the event's tip as the tab label, then toggles: an open list closes, and a closed
        // list opens.
        mediaTabView.text = event.tip
        toggleDirList()
    }

    override fun onCreate() {
        mediaTabView.setOnClickListener {
            if (mediaTabView.isSelected) {
                toggleDirList()
            } else {
                // On an unselected tab, the tap only asks the callback to select the image tab.
                contextObject?.callback?.showImageTab()
            }
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        contextObject?.callback?.listeners?.remove(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onIndexChanged(index: Int) {
        // Closes the list before clearing selection, because toggleDirList does nothing once
        // isSelected is false.
        if (index != R.id.local_image_media_tab && !collapsed) {
            toggleDirList()
        }

        mediaTabView.isSelected = index == R.id.local_image_media_tab
    }
}
