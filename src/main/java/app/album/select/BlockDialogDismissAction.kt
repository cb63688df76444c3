/*
 * Rx Action that dismisses the given blocking loading dialog when run.
 */
package app.album.select

import com.braderia.drabelia.dialog.BlockLoadingDialog
import io.reactivex.functions.Action

class BlockDialogDismissAction(val dialog: BlockLoadingDialog) : Action {

    override fun run() {
        dialog.dismiss()
    }
}
