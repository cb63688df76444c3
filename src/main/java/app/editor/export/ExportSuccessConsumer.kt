/*
 * On success, passes the export task and the cover path from the pair to the session's listeners
 * as a tip.
 */
package app.editor.export

import app.export.editor.ExportResult
import io.reactivex.functions.Consumer

class ExportSuccessConsumer<T>(private val session: ExportSession) : Consumer<T> {
    override fun accept(t: T) {
        t as Pair<ExportResult, String>
        session.resultCache.onExportTip(t.first.task, t.second)
    }

}
