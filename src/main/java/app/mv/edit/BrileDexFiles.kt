package app.mv.edit

import app.mv.edit.TemplateConfigReader
import java.io.File

/**
 * The template's work dir (sourceFile), its config file (thumbFile), the reader of its settings
 * (profile) and its encryption method (flags, the decrypt key preset 1 to 5; others mean none).
 */
class BrileDexFiles(startMs: Long, sourceFile: File, outputFile: File, thumbFile: File?, state: TemplateConfigReader, flags: Int) {
    @JvmField val profile: TemplateConfigReader
    private val outputFile: File
    @JvmField val flags: Int

    @JvmField val sourceFile: File
    @JvmField val thumbFile: File?

    init {
        this.sourceFile = sourceFile
        this.outputFile = outputFile
        this.thumbFile = thumbFile
        this.profile = state
        this.flags = flags
    }
}
