/*
 * Keeps one bottom tab view marked selected. It does this through tab selection callbacks, which
 * it receives after adding itself to the shared listener list in onBind.
 */
package app.home.tab

import android.view.View
import app.mvp.presenter.Presenter

class BottomTabSelector : Presenter<Any?, Any>(), HomeTabManager.TabListener {
    private var selectedTabView: View? = null

    override fun onTabSelected(viewId: Int) {
        val selectedTab: View? = view.findViewById(viewId)
        // The old view is cleared before the new one is stored and marked. An id not found under
        // this view leaves nothing selected.
        selectedTabView?.setSelected(false)
        selectedTabView = selectedTab
        selectedTabView?.setSelected(true)
    }

    override fun onBind(model: Any, callerContext: Any) {
        (callerContext as HomeTabContext).tabs.listeners.add(this)
    }

    override fun onDestroy() {
        (callerContext as HomeTabContext?)?.tabs?.listeners?.remove(this)
    }
}
