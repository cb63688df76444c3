/*
 * Keeps a most-recent-first list of used NetAlbumMedia items. The list is loaded lazily from a
 * JSON file in the cache directory and rewritten whole on each save. recordAndSave queues
 * SaveMaterialTask on the IO scheduler. All list access holds the object's monitor, which the task
 * re-enters through addMaterial.
 */
package app.album.material

import app.AppContext
import app.GsonHolder
import app.album.media.NetAlbumMedia
import app.net.client.RxSchedulers
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException

object UsedMaterialCache {

    val cacheFile = File(AppContext.app.cacheDir, "used_material")

    /**
     * Null only until ensureLoaded first runs; no code sets it back to null.
     */
    private var materials: MutableList<NetAlbumMedia>? = null

    fun recordAndSave(material: NetAlbumMedia) {
        RxSchedulers.ioScheduler.scheduleDirect(SaveMaterialTask(material))
    }

    class SaveMaterialTask(val material: NetAlbumMedia) : Runnable {
        override fun run() {
            synchronized(UsedMaterialCache) {
                addMaterial(material)
                cacheFile.writeText(GsonHolder.gson.toJson(materials))
            }
        }
    }

    fun getMaterials(): List<NetAlbumMedia> = synchronized(this) {
        ensureLoaded()
        // Returns a copy, so callers may iterate while a later save changes the list.
        materials!!.toList()
    }

    // Falls back to an empty list when the cache file can't be read
    fun ensureLoaded() {
        if (materials != null) {
            return
        }
        try {
            materials = loadFromFile()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Covers both a read that throws and a parse that yields null.
            if (materials == null) {
                materials = mutableListOf()
            }
        }
    }

    @Throws(IOException::class)
    fun loadFromFile(): MutableList<NetAlbumMedia>? {
        val json = cacheFile.readText()
        return GsonHolder.gson.fromJson(json, MaterialListType().type)
    }

    // Most recent first, capped at 50 entries
    fun addMaterial(material: NetAlbumMedia) {
        synchronized(this) {
            ensureLoaded()
            materials!!.apply {
                // Matching uses NetAlbumMedia's equality, so re-using an item moves it to the
                // front. A new item on a full list of 50 makes 51 entries, and the last one is
                // dropped.
                remove(material)
                add(0, material)
                if (size > 50) {
                    removeAt(size - 1)
                }
            }
        }
    }

    class MaterialListType : TypeToken<List<NetAlbumMedia>>()

}
