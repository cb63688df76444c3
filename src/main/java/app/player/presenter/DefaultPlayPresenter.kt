/*
 * Player presenter whose controller is a plain RetryPlayerController, with no views of its own.
 */
package app.player.presenter

import app.player.controller.BasePlayerController
import app.player.controller.RetryPlayerController

abstract class DefaultPlayPresenter<MODEL, CONTEXT> : BasePlayPresenter<MODEL, CONTEXT>() {

    override fun createListener(): BasePlayerController = RetryPlayerController()
}
