/*
 * Maps a template id to its folder inside the app-private MV_RES directory, for example id 42 to
 * MV_RES/mv_42; getDir creates the directory when it is missing.
 */
package app.mv.template

import android.content.Context
import app.AppContext
import java.io.File

object TemplateFiles {
    fun fileForTemplate(id: Long): File {
        return File(cacheDir(), "mv_$id")
    }

    fun cacheDir(): File {
        val prefix = "MV_RES"
        return AppContext.appContext.getDir(prefix, Context.MODE_PRIVATE)
    }
}
