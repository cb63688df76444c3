/*
 * Handles a tap on the export view: if the presenter's context holds a tab listener, its callback
 * is told to close, and then the dialog is dismissed.
 */
package app.music.effect

import app.lanvaro.LanvaRoServiceImpl.TabProviderAdapter
import android.view.View

class ExportClickListener(val presenter: ExportPresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = presenter.context
        val listener = context?.listener
        if (listener != null) {
            (listener as TabProviderAdapter).callback.onClose()
        }
        presenter.context?.let { it.mFragment.dismiss() }
    }

}
