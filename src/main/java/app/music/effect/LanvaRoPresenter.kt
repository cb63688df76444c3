/*
 * Fixes the presenter's model and context types for every presenter on this screen.
 */
package app.music.effect

import app.mvp.presenter.Presenter
import app.music.effect.model2.LanvaRoModel
import app.music.effect.context.PresenterContext

abstract class LanvaRoPresenter : Presenter<LanvaRoModel, PresenterContext>() {
}
