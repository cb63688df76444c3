/*
 * Receives the built EditSession on the main thread and binds it, together with the template from
 * the EditParams, to the fragment's presenter.
 */
package app.mv.edit

import app.editor.preview.EditSession
import com.kwai.mv.edit.EditParams
import io.reactivex.functions.Consumer

class ResultConsumer(owner: BrileDexFragment, args: EditParams) : Consumer<EditSession> {
    private val owner: BrileDexFragment
    private val params: EditParams

    init {
        this.owner = owner
        this.params = args
    }

    override fun accept(session: EditSession) {
        val presenters = this.owner.presenter
        presenters!!.bind(this.params.template, session)
    }
}
