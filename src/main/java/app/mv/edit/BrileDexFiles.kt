package app.mv.edit

import app.mv.edit.TemplateConfigReader
import java.io.File

/**
 * Only profile and enableBgm are readable. The file fields are held privately.
 */
class BrileDexFiles(startMs: Long, sourceFile: File, outputFile: File, thumbFile: File?, state: TemplateConfigReader, enableBgm: Int) {
    val profile: TemplateConfigReader
    private val outputFile: File
    val enableBgm: Int

    private val sourceFile: File
    private val thumbFile: File?

    init {
        this.sourceFile = sourceFile
        this.outputFile = outputFile
        this.thumbFile = thumbFile
        this.profile = state
        this.enableBgm = enableBgm
    }
}
