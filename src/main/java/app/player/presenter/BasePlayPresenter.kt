/*
 * Base for presenters that drive a player. On the first bind it creates a controller and attaches
 * it to the subclass's target, it tags the controller with every bound model, and it detaches the
 * controller on destroy.
 */
package app.player.presenter

import app.mvp.presenter.Presenter
import app.player.PlayerModule
import app.player.controller.BasePlayerController

abstract class BasePlayPresenter<MODEL, CONTEXT> : Presenter<MODEL, CONTEXT>() {

    var listener: BasePlayerController? = null

    override fun onBind2(model: MODEL & Any, context: CONTEXT & Any) {
        if (!isDataBound) {
            if (listener == null) {
                listener = createListener()
            }
            listener?.attachPlayer(createTarget())
        }

        listener?.setTag(model)
        // Passes the bind on to onBind, which the player presenters override.
        super.onBind2(model, context)
    }

    override fun onDestroy() {
        listener?.detachListener()
    }

    abstract fun createTarget(): PlayerModule

    /**
     * The default null means no controller, so binding attaches and tags nothing.
     */
    open fun createListener(): BasePlayerController? = null
}
