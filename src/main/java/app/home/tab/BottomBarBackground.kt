/*
 * Adjusts the home bottom bar's look. It registers as a tab listener when bound and as an event
 * bus subscriber when created. It recolors two bar views on each tab selection and changes the
 * presenter view's opacity on refresh events. onCreate and onDestroy pair the bus registration,
 * and onDestroy also removes the tab listener.
 */
package app.home.tab

import android.graphics.Color
import android.view.View
import app.AppConfig
import app.profile.album.lazyView
import app.home.R
import app.home.event.RefreshEvent
import app.mvp.presenter.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomBarBackground : Presenter<Any?, HomeTabContext>(), HomeTabManager.TabListener {
    private val mBottomLayout: View by lazyView(R.id.bottom_tab_container)

    private val mBottomBarContainer: View by lazyView(R.id.layout_home_bottom_container)

    /**
     * Adding itself to the shared listener list is what makes onTabSelected run for every later
     * tab change.
     */
    override fun onBind(model: Any, callerContext: HomeTabContext) {
        callerContext.tabs.listeners.add(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // An enabled refresh makes the whole view slightly see-through (alpha 0.94); a disabled
        // one restores full opacity.
        if (event.enabled) {
            getView<View>().alpha = 0.94f
        } else {
            getView<View>().alpha = 1.0f
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // The safe calls keep this from throwing when callerContext is null.
        callerContext?.tabs?.listeners?.remove(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onTabSelected(viewId: Int) {
        when (viewId) {
            // The gallery tab clears both backgrounds. Any other tab changes only one view, chosen
            // by flavor, and leaves the other as it was last set.
            R.id.gallery_tab_layout -> {
                mBottomLayout.setBackgroundColor(Color.TRANSPARENT)
                mBottomBarContainer.setBackgroundResource(R.color.transparent)
            }
            else -> if (AppConfig.isAlternateFlavor) {
                mBottomLayout.setBackgroundColor(Color.parseColor("#fdfdfd"))
            } else {
                mBottomBarContainer.setBackgroundResource(R.drawable.home_bottom_bar_bg)
            }
        }
    }
}
