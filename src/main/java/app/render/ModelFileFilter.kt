/*
 * Accepts only files whose path has the model extension, for the directory scan in loadModels.
 */
package app.render

import app.media.file.FilePathUtils
import java.io.File
import java.io.FileFilter

object ModelFileFilter : FileFilter {
    override fun accept(pathname: File): Boolean {
        return FilePathUtils.hasExtension(pathname.absolutePath, "model")
    }

}
