/*
 * Rx Action that hides the given view; the tab fragment runs it in doFinally to hide its loading
 * indicator.
 */
package app.album.media

import android.view.View
import io.reactivex.functions.Action

class LoadingViewHider(val view: View) : Action {
    override fun run() {
        view.visibility = View.GONE
    }
}
