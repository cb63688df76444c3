/*
 * Forwards each back press to BackPresenter's exit dialog and returns true.
 */
package app.editor.preview

class BackPressListener(private val presenter: BackPresenter) : app.BackPressListener {
    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }
}
