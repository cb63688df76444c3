/*
 * Passes only export results marked finished; any other item type fails the cast with a
 * ClassCastException.
 */
package app.editor.export

import app.export.editor.ExportResult
import io.reactivex.functions.Predicate

class CompletedProgressFilter : Predicate<Any> {
    override fun test(progressEvent: Any): Boolean {
        return (progressEvent as ExportResult).finished
    }

    companion object {
        val instance = CompletedProgressFilter()
    }
}
