/*
 * Rx action that hides the given loading view by setting it to GONE.
 */
package app.music.ranking

import android.view.View
import io.reactivex.functions.Action

internal class HideLoadingAction(private val loadingView: View) : Action {
    @Throws(Exception::class)
    override fun run() {
        loadingView.visibility = View.GONE
    }

}
