/*
 * Accepts only files whose absolute path has the "model" extension, as FilePathUtils.hasExtension
 * judges it.
 */
package app.face.status

import app.media.file.FilePathUtils
import java.io.File
import java.io.FileFilter

object FaceFileFilter : FileFilter {
  override fun accept(pathname: File): Boolean {
    return FilePathUtils.hasExtension(pathname.absolutePath, "model")
  }
}
