/*
 * Keeps copies of exported images in the app's private "history_cache" directory and remembers the
 * last three batches. enqueueHistoryAsync runs a CopyHistoryTask on the io scheduler. The task
 * copies each image and passes the new paths to enqueueHistory, which stores the batches as JSON
 * in AiPreferences.exportedImagePaths.
 */
package app.ai.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.content.Context
import app.AppContext
import app.media.file.FilePathUtils
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.util.FileUtils2 as FileUtils
import java.io.File
import java.util.LinkedList
import java.util.UUID

class HistoryCacheHelper {
    companion object {
        val instance = HistoryQueue()
    }

    class HistoryQueue {
        class HistoryQueueType : TypeToken<MutableList<List<String>>>()

        /**
         * Synchronized because each call reads, changes and rewrites the stored queue, and two
         * tasks finishing at once could otherwise drop a batch.
         */
        @Synchronized
        fun enqueueHistory(dstPaths: List<String>) {
            try {
                val historyQueueStr = AiPreferences.instance.exportedImagePaths
                val gson = Gson()
                var historyQueue : MutableList<List<String>>? = gson.fromJson(historyQueueStr, HistoryQueueType().type)
                // Gson gives null for the empty default value, so the first call starts from an
                // empty queue.
                if (historyQueue == null) {
                    historyQueue = LinkedList()
                }
                // The queue grows by one per call, so it holds three batches at most: the oldest
                // is dropped and its files deleted before the new batch is added.
                if (historyQueue.size == 3) {
                    //  删除第一个
                    val firstPaths = historyQueue.removeAt(0)
                    for (firstPath in firstPaths) {
                        FileUtils.deleteFile(File(firstPath))
                    }
                }
                historyQueue.add(dstPaths)
                AiPreferences.instance.exportedImagePaths = gson.toJson(historyQueue)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun enqueueHistoryAsync(processedPaths: List<String>) {
            RxSchedulers.ioScheduler.scheduleDirect(CopyHistoryTask(processedPaths))
        }


        /**
         * Only paths MiscUtils reports as image files are copied. Each copy is named from a random
         * UUID plus "_history_cache" and the source extension, so "a.jpg" becomes
         * "<uuid>_history_cache.jpg".
         */
        class CopyHistoryTask(private val processedPaths: List<String>) : Runnable {
            override fun run() {
                try {
                    val dstPaths = ArrayList<String>()
                    val pathsExported = ArrayList<String>()
                    for (processedPath in processedPaths) {
                        if (MiscUtils.isImageFile(processedPath)) {
                            pathsExported.add(processedPath)
                        }
                    }
                    // The finally block still records the copies made before a failing copy. The
                    // error then reaches the outer catch, which only prints it.
                    try {
                    for (path in pathsExported) {
                        if (!path.isEmpty()) {
                            val ext = FilePathUtils.getExtension(path)
                            val name = StringBuilder()
                            val uuid = UUID.randomUUID().toString()
                            name.append(uuid).append("_history_cache")
                            val extBuilder = StringBuilder()
                            if (!ext.isNullOrEmpty()) {
                                extBuilder.append(".").append(ext)
                            } else {
                                extBuilder.append(ext)
                            }
                            val extString = extBuilder.toString()
                            name.append(extString)
                            val dst = File(AppContext.getApp().getDir("history_cache", Context.MODE_PRIVATE), name.toString())
                            FileUtils.copyFile(File(path), dst)
                            dstPaths.add(dst.absolutePath)
                        }
                    }
                    } finally {
                    instance.enqueueHistory(dstPaths)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
