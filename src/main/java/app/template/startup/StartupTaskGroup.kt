/*
 * Presenter that, when constructed, adds a PreloadTask and then a RewardAdTask as its children.
 */
package app.template.startup

import app.mvp.presenter.Presenter

class StartupTaskGroup : Presenter<Any, Any>() {

    init {
        addChild(0, PreloadTask())
        addChild(0, RewardAdTask())
    }
}
