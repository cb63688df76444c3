/*
 * Final subscriber of the tab-loading stream: it installs the built tabs on the host fragment,
 * preselects a page and registers the host on EventBus.
 */
package app.template.tabs

import app.ui.tabs.adapter.TabInfo
import androidx.fragment.app.Fragment
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class TabsLoadedConsumer(private val host: TemplateTabFragment) :
    Consumer<List<TabInfo<out Fragment>>> {
    override fun accept(t: List<TabInfo<out Fragment>>) {
        host.setTabs(t)
        if (t.size > 1) {
            // With two or more tabs, the tab at index 1 is selected without animation; with a
            // single tab, the default index 0 stays selected.
            host.setCurrentItem(1, false)
        }
        // The guard is needed because EventBus throws when a subscriber that is already registered
        // registers again, e.g. if tabs are delivered a second time.
        if (!EventBus.getDefault().isRegistered(host)) {
            EventBus.getDefault().register(host)
        }
    }
}
