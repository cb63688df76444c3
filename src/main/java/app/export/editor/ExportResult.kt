/*
 * One export event: its task, its progress, and whether the export finished.
 */
package app.export.editor

import com.kwai.video.editorsdk2.ExportTask

class ExportResult(val task : ExportTask, val progress : Double, val finished : Boolean)
