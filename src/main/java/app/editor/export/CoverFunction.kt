/*
 * Turns a finished export into a cover image. apply opens the exported file as a project, renders
 * one thumbnail at positionSec and writes it to coverFile. It then passes the export result on,
 * paired with the cover's absolute path. The thumbnail size comes from the session's edit project,
 * so the cover takes the editing dimensions rather than the exported ones.
 */
package app.editor.export

import app.AppContext
import app.export.editor.ExportResult
import app.util4.BitmapUtils
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ThumbnailGenerator
import io.reactivex.functions.Function
import java.io.File

class CoverFunction(private val session: ExportSession,
                    private val positionSec: Double,
                    private val coverFile: File) : Function<ExportResult, Pair<ExportResult, String>> {
    override fun apply(result: ExportResult): Pair<ExportResult, String> {
        val task = result.task
        val editWidth = EditorSdk2Utils.getComputedWidth(session.project)
        val editHeight = EditorSdk2Utils.getComputedHeight(session.project)

        val realProject = EditorSdk2Utils.createProjectWithFile(task.filePath)

        // 生成缩略图，输出为 coverFile
        val generator = ThumbnailGenerator(AppContext.getApp())
        try {
        generator.setProject(realProject)

        // 按照编辑时长宽比求出合适封面的宽高
        val row = if (editWidth == 0) EditorSdk2Utils.getComputedWidth(realProject)
        else editWidth
        val col = if (editHeight == 0) EditorSdk2Utils.getComputedHeight(realProject)
        else editHeight

        val thumbnailResult = generator.getThumbnailSync(
                generator.newRequestBuilder()
                        .setPositionByRenderPositionSec(positionSec)
                        .setThumbnailSize(row, col)
                        .build())
        val bitmap = thumbnailResult?.thumbnailBitmap
        // A null result or bitmap throws here. The finally block still releases the generator, and
        // the exception leaves apply.
        BitmapUtils.saveBitmap(bitmap!!, coverFile.absolutePath)
        } finally {
            generator.release()
        }
        return Pair(result, coverFile.absolutePath)
    }
}
