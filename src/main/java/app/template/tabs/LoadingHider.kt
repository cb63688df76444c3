/*
 * Rx Action that hides the given view by setting it GONE; TemplateTabFragment uses it in doFinally
 * to drop its loading indicator.
 */
package app.template.tabs

import android.view.View
import io.reactivex.functions.Action

class LoadingHider(private val view: View) : Action {
    override fun run() {
        view.visibility = View.GONE
    }
}
