/*
 * Collects image files under DCIM/Camera, reads each one's EXIF date and files its path by how
 * many whole days old it is, keeping days 0 to 7. scanCameraPhotos must run first, since both
 * getters only read those buckets. The concurrent map and copy-on-write lists let getters read
 * while a scan is adding.
 */
package app.album.picker2

import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class PhotoScanner {
    private val dateFormat = SimpleDateFormat("yyyy:MM:dd", Locale.ENGLISH)
    /**
     * Set at construction, so ages are counted from then and not from the scan.
     */
    private val now = Date()
    private val dayMap = ConcurrentHashMap<Long, MutableList<String>>()

    fun getPhotosWithinDays(days: Int): MutableList<String> {
        val list = mutableListOf<String>()
        // Merges buckets 0 to days-1; since only buckets 0 to 7 are ever filled, days above 8 add
        // nothing.
        for (i in 0 until days) {
            dayMap[i.toLong()]?.let { list.addAll(it) }
        }
        return list
    }

    fun scanCameraPhotos() {
        val parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val cameraDir = File(parent, "Camera")
        scanImages(cameraDir).forEach {
            val dateTime = try {
                ExifInterface(it.absolutePath).getAttribute(ExifInterface.TAG_DATETIME)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (!dateTime.isNullOrEmpty()) {
                try {
                    addToDayMap(it, dateTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 按距今天数归档，只记录七天以内的照片
    private fun addToDayMap(file: File, dateTime: String) {
        // The pattern reads only the date part, so time is that date's midnight; a photo whose
        // midnight was 30 hours ago gets day 1, rounded down.
        val time = dateFormat.parse(dateTime).time
        val day = (now.time - time) / (24 * 3600 * 1000)
        if (day <= 7) {
            val list = dayMap[day] ?: CopyOnWriteArrayList<String>().also { dayMap[day] = it }
            // Skips a path already in the bucket, so scanning twice adds no duplicates.
            if (!list.contains(file.absolutePath)) {
                list.add(file.absolutePath)
            }
        }
    }

    fun getBusiestDayPhotos(max: Int): List<String> {
        var busiestDay = -1
        var maxCount = 0
        for (i in 0 until max) {
            val listSize = dayMap[i.toLong()]?.size ?: continue
            // Strict greater-than keeps the earliest day on ties: sizes 2, 5 and 5 for days 0 to 2
            // pick day 1.
            if (listSize > maxCount) {
                maxCount = listSize
                busiestDay = i
            }
        }
        return if (busiestDay >= 0) {
            // Returns the live bucket from the map, not a copy.
            dayMap[busiestDay.toLong()] ?: emptyList()
        } else {
            emptyList()
        }
    }

    private fun scanImages(dir: File): List<File> {
        if (!dir.exists() || !dir.isDirectory) return emptyList()
        val list = mutableListOf<File>()
        dir.listFiles().forEach {
            if (it.isDirectory) {
                list += scanImages(it)
            } else {
                // The extension check ignores case, so .JPG matches; a name without a dot gives an
                // empty extension and is skipped.
                if (it.name.substringAfterLast('.', "").lowercase() in IMAGE_EXTENSIONS) {
                    list += it
                }
            }
        }
        return list
    }

    companion object {
        private val IMAGE_EXTENSIONS = arrayOf("jpeg", "jpg", "png", "webp")
    }
}
