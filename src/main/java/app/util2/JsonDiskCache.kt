/*
 * Caches text on disk under string keys in an LRU cache inside the app's external cache directory.
 * put stores Strings raw and other values as Gson JSON. get returns raw text when asked for String
 * and otherwise parses it into the given type. I/O errors are printed and act as a miss or a
 * skipped write.
 */
package app.util2

import com.jakewharton.disklrucache.DiskLruCache
import app.AppContext
import app.GsonHolder
import java.io.File
import java.io.IOException
import java.io.OutputStreamWriter
import java.lang.reflect.Type

object JsonDiskCache {
    private val cacheDir = File(AppContext.getApp().externalCacheDir, ".cache")

    /**
     * Stays null when opening fails; get then always returns null and put does nothing.
     */
    private var diskCache: DiskLruCache? = null
    private val gson = GsonHolder.gson

    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        try {
            // App version 1, one value per entry, and at most 10 * 1024 * 1024 = 10,485,760 bytes
            // before least recently used entries are evicted.
            diskCache = DiskLruCache.open(cacheDir, 1, 1, 10 * 1024 * 1024L)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, type: Type): T? {
        var value: String?
        try {
            value = diskCache?.let {
                val entry = it.get(key)
                if (entry != null) {
                    entry.getString(0)
                } else {
                    null
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            value = null
        }

        // A stored empty string reads back as null, just like a miss.
        return if (value.isNullOrEmpty()) {
            null
        } else if (type == String::class.java) {
            value as T
        } else {
            gson.fromJson(value, type)
        }
    }


    fun put(key: String, value: Any) {
        val text = if (value.javaClass.isPrimitive || value is String) {
            value.toString()
        } else {
            gson.toJson(value)
        }
        try {
            // edit returns null while another edit of the key is open, and the write is then
            // skipped.
            diskCache?.let { cache ->
                cache.edit(key)?.let { editor ->
                    var writer: OutputStreamWriter? = null
                    try {
                        writer = OutputStreamWriter(editor.newOutputStream(0), Charsets.UTF_8)
                        writer.write(text)
                    } finally {
                        try {
                            // A close failure is ignored, and commit still runs.
                            writer?.close()
                        } catch (ignored: IOException) {
                        }
                    }

                    // A failed edit is aborted and its key removed, so no partial value is left
                    // readable (commit does both when a write failed).
                    editor.commit()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
