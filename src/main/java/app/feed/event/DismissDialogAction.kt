/*
 * Rx Action that dismisses its loading dialog, run from useSameTemplate's doFinally.
 */
package app.feed.event

import com.braderia.drabelia.dialog.BlockLoadingDialog
import io.reactivex.functions.Action

class DismissDialogAction(private val dialog: BlockLoadingDialog) : Action {
    override fun run() {
        dialog.dismiss()
    }
}
