/*
 * Passes every state whose status is not 2, and a status-2 state only once its progress reaches
 * 100.
 */
package app.elrerix.download

import app.download.model.DownloadState
import io.reactivex.functions.Predicate

object CompletedStateFilter : Predicate<DownloadState> {

    override fun test(state: DownloadState): Boolean {
        return state.status != 2 || state.progress >= 100
    }
}
