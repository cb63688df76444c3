/*
 * Reads image paths stored in preferences as JSON groups of paths and flattens them into one list
 * in stored order. A group whose paths do not all pass the image-file check is dropped whole.
 */
package app.ai.source

import app.ai.data.AiPreferences
import app.profile.album.MiscUtils
import com.google.gson.Gson

object JsonPathProvider : PathProvider {
    override fun loadPaths(): List<String> {
        val paths = mutableListOf<String>()
        try {
            val json = AiPreferences.instance.exportedImagePaths
            // A null parse result adds nothing, so the list stays empty.
            Gson().fromJson<List<List<String>>>(json, PathListType().type)?.apply {
                // Only groups whose paths all pass the check are kept
                asSequence()
                        .filter { list -> list.all { MiscUtils.isImageFile(it) } }
                        .forEach { path -> paths.addAll(path) }
            }
        } catch (ex: Exception) {
            // Any read or parse failure is only logged, and the paths collected so far are
            // returned.
            ex.printStackTrace()
        }
        return paths
    }
}
