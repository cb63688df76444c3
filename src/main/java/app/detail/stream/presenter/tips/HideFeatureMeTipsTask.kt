/*
 * Delayed task from UseSameMvTipsPresenter that calls its hideTips.
 */
package app.detail.stream.presenter.tips

import app.SafeRunnable

class HideFeatureMeTipsTask(private val presenter: UseSameMvTipsPresenter) : SafeRunnable() {
    override fun execute() {
        presenter.hideTips()
    }
}
