/*
 * Runnable that shows WatermarkPresenter's full-screen edit layout, posted 300 ms after a
 * placeholder event.
 */
package app.editor.preview

class DelayedDismiss : Runnable {
    val presenter: WatermarkPresenter
    constructor(presenter: WatermarkPresenter){
        this.presenter = presenter
    }
    override fun run() {
        presenter.editLayout.show()
    }
}
