/*
 * On bind, adds a new AdTabListener to the tab manager so that tab switches preload ads.
 */
package app.home.tab

import app.mvp.presenter.Presenter

class AdTabPresenter : Presenter<Any, HomeTabContext>() {

    override fun onBind2(item: Any, context: HomeTabContext) {
        context.tabs.listeners.add(AdTabListener())
    }
}
