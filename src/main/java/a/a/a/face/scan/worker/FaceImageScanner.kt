/*
 * Finds DCIM images in MediaStore that are new or changed since the last run and flags each as
 * face or not with FaceDetector. startScan runs on the I/O scheduler. It lists album buckets,
 * keeps those whose modified date differs from the stored album, then queries each one's images
 * the same way and queues them under lock as ChunkInfo batches of 20. Afterwards it posts
 * MSG_SCAN_POLL. ScanHandlerCallback, on a background HandlerThread, then processes one chunk per
 * message, storing the images and, after an album's last chunk, the album. lock guards isScanning
 * and chunkQueue across both threads.
 */
package a.a.a.face.scan.worker

import a.a.a.face.scan.db.FaceImageRepositories
import a.a.a.face.scan.event.FaceFoundEvent
import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import app.AppContext
import app.net.client.RxSchedulers
import app.render.face.FaceDetector
import com.kwai.mv.album.media.face.db.album.AlbumInfo
import com.kwai.mv.album.media.face.db.image.ImageInfo
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FaceImageScanner {

    /**
     * The first use starts a background-priority HandlerThread and routes its messages to
     * ScanHandlerCallback, so chunk processing runs there rather than on the I/O scheduler.
     */
    val mHandler: Handler by lazy {
        val thread = HandlerThread("FaceImageScanner", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        Handler(thread.looper, ScanHandlerCallback(this))
    }

    val imagesUri: Uri = MediaStore.Files.getContentUri("external")

    private val mediaTypeImage = FileColumns.MEDIA_TYPE_IMAGE.toString()

    /**
     * The path is wrapped in % on both sides, so the LIKE in albumSelection matches any _data path
     * containing the DCIM directory.
     */
    private val dcimPath =
        "%${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}%"

    private val albumSortOrder = "${MediaStore.MediaColumns.DATE_TAKEN} DESC"

    // 查询某个类型的所有专辑
    private val albumSelection = "media_type=? AND _data like ? AND _size>0) GROUP BY (bucket_id"
    /**
     * albumSelection closes the selection's parenthesis and appends GROUP BY (bucket_id, so the
     * query yields one row per bucket. AlbumInfo.fromCursor builds each album from that row.
     */
    private val albumProjection = arrayOf(
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_MODIFIED
    )

    // 查询某个专辑下所有的图片
    private val imageSelection = "media_type=? AND bucket_id=? AND _size>0"
    /**
     * These columns are read per image in one bucket. The bucket ids come from the album query.
     */
    private val imageProjection = arrayOf(
        MediaStore.Images.Media._ID,       // Image id
        MediaStore.Images.Media.DATA,      // Image file full path
        MediaStore.Images.Media.BUCKET_ID, // Bucket id
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_MODIFIED
    )

    /**
     * Used only in processChunk, which runs on the handler thread while lock is held.
     */
    private val imageAnalyzer = FaceDetector()

    /**
     * Guarded by lock. It is true only during startScan's listing phase, and queued chunks are
     * still processed after it is cleared.
     */
    private var isScanning: Boolean = false

    /**
     * Reentrant, so startScan can call isScanning and lock again while already holding it.
     */
    val lock = ReentrantLock()

    /**
     * A FIFO of pending batches. scanAlbum appends to it, the handler takes one per message, and
     * cancelScan empties it.
     */
    val chunkQueue = LinkedList<ChunkInfo>()

    fun isScanning(): Boolean {
        return lock.withLock {
            isScanning
        }
    }

    companion object {

        const val MSG_SCAN_POLL = 1
        const val MSG_SCAN = 0
        const val MSG_STOP = 2
    }


    /**
     * The listing runs entirely inside lock. A second call therefore blocks until the first
     * finishes, then finds isScanning false and lists again, and the handler thread cannot poll
     * until the listing ends.
     */
    fun startScan() {
        RxSchedulers.ioScheduler.scheduleDirect {
            lock.withLock {
                if (!isScanning) {
                    isScanning = true
                    // 先查出所有相册
                    queryAlbums().forEach {
                        if (!isScanning()) {
                            return@scheduleDirect
                        }
                        // The Boolean result is ignored. An album whose query fails or yields no
                        // new images simply adds no chunks.
                        scanAlbum(it)
                    }
                    lock.withLock {
                        isScanning = false
                    }
                    // Only this message starts draining chunkQueue, and the handler keeps
                    // reposting it until the queue is empty.
                    mHandler.sendEmptyMessage(MSG_SCAN_POLL)
                }
            }
        }
    }

    /**
     * Converts availMem from bytes to whole MiB by integer division and compares it with 150. For
     * example, 140 MiB free returns true and that poll is skipped.
     */
    fun isLowMemory(): Boolean {
        val memInfo = ActivityManager.MemoryInfo()
        val manager = AppContext.getApp().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        manager?.getMemoryInfo(memInfo)
        val freeMem = memInfo.availMem
        // 内存数应大于这个
        val deadlineMem = 150
        val freeMemM = freeMem / 1024 / 1024
        return freeMemM < deadlineMem
    }


    /**
     * scan 将会暂停
     */
    fun cancelScan() {
        // Runs on the I/O scheduler and waits for lock, so it takes effect only after any running
        // listing ends. Pending messages and unprocessed chunks are dropped. Their album row is
        // never saved, so a later startScan lists that album again.
        RxSchedulers.ioScheduler.scheduleDirect {
            lock.withLock {
                mHandler.removeCallbacksAndMessages(null)
                chunkQueue.clear()
            }
        }

    }

    /**
     * An album is kept when its id has no stored row or its stored modifiedDate differs. For
     * example, with stored {A: 100} and MediaStore listing A at 100 and B at 50, only B is
     * returned. A null cursor gives an empty list.
     */
    private fun queryAlbums(): List<AlbumInfo> =
        AppContext.getApp().contentResolver.query(
            imagesUri, albumProjection, albumSelection,
            arrayOf(mediaTypeImage, dcimPath), albumSortOrder
        )?.use {
            val albums = mutableListOf<AlbumInfo>()
            while (it.moveToNext()) {
                albums.add(AlbumInfo.fromCursor(it))
            }

            /**
             * 过滤掉已经扫描过的相册
             */
            val loadAlbums = FaceImageRepositories.loadAlbums()
            val loadedAlbumIds = loadAlbums.map { album ->
                album.id to album.modifiedDate
            }.toMap()
            // 获取新增和Update 的相册
            val notLoadedOrUpdateAlbums = mutableListOf<AlbumInfo>()
            albums.forEach { album ->
                val loadedModifiedDate = loadedAlbumIds[album.id]
                if (loadedModifiedDate == null || loadedModifiedDate != album.modifiedDate) {
                    notLoadedOrUpdateAlbums.add(album)
                }
            }

            notLoadedOrUpdateAlbums
        } ?: emptyList()

    /**
     * Queues only images that have no stored row or whose modifiedDate changed. The stored rows
     * come from getImagesByAlbum, which returns face rows only, so earlier non-face images are
     * queued again. With 45 such images the chunks hold 20, 20 and 5, and count reaches 45 on the
     * third, marking it last. With none queued, no chunk saves the album.
     */
    private fun scanAlbum(album: AlbumInfo): Boolean {
        AppContext.getApp().contentResolver.query(
            imagesUri, imageProjection, imageSelection,
            arrayOf(mediaTypeImage, album.id), albumSortOrder
        )?.use {
            val images = mutableListOf<ImageInfo>()
            while (it.moveToNext()) {
                images.add(ImageInfo.fromCursor(it))
            }
            /**
             * 过滤掉已经扫描过的图片
             */
            val loadImages = FaceImageRepositories.getImagesByAlbum(album.id)
            val loadedImageIds = loadImages.map { image ->
                image.id to image.modifiedDate
            }.toMap()
            // 获取新增和Update 的图片
            val notLoadedOrUpdateImages = mutableListOf<ImageInfo>()
            images.forEach { image ->
                val loadedModifiedDate = loadedImageIds[image.id]
                if (loadedModifiedDate == null || loadedModifiedDate != image.modifiedDate) {
                    notLoadedOrUpdateImages.add(image)
                }
            }

            val size = notLoadedOrUpdateImages.size
            var count = 0
            notLoadedOrUpdateImages.chunked(20).forEach {
                lock.withLock {
                    if (!isScanning) {
                        // Leaves the cursor block and the method with false. Chunks already queued
                        // stay queued.
                        return@use false
                    }
                    count += it.size
                    chunkQueue.offer(
                        ChunkInfo(
                            count == size,
                            album,
                            it
                        )
                    )
                }
            }
            return true
        }

        return false
    }


    /**
     * Called with lock held. imageList must be non-null, and albumInfo must be non-null on the
     * last chunk. Images with a null or empty path are stored as non-face without detection. Every
     * image is saved with its flag, and one FaceFoundEvent is posted if any face was found.
     */
    fun processChunk(chunk: ChunkInfo) {
        var faceFound = 0
        val filteredImages = chunk.imageList!!.map {
            val filePath = it.path
            val showFace: Boolean
            if (filePath.isNullOrEmpty()) {
                showFace = false
            } else {
                val result = imageAnalyzer.hasFace(filePath, 540, 960)
                showFace = result

            }
            it.isFace = showFace
            if (showFace) {
                faceFound++
            }
            return@map it
        }
        FaceImageRepositories.saveImages(filteredImages)
        if (faceFound > 0) {
            EventBus.getDefault().post(FaceFoundEvent())
        }
        // The album is saved only after its last chunk. An album that is interrupted partway
        // therefore has no album row and is listed again next scan.
        if (chunk.isLastChunk) {
            // 保存相册
            FaceImageRepositories.saveAlbum(chunk.albumInfo!!)
        }
    }
}
