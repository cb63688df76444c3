/*
 * Lets only finished export results through, dropping the progress updates.
 */
package app.export.editor

import io.reactivex.functions.Predicate

object FinishedFilter : Predicate<ExportResult> {
    override fun test(t: ExportResult): Boolean {
        return t.finished
    }
}
