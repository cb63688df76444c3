/*
 * Keeps template mask videos in a private app folder, one file per mask id, and checks the
 * server's mask list for new masks. fetchMasks compares the server's ids with the list stored in
 * preferences. fetchMaskInfo stores one mask's metadata and then calls downloadMask, which deletes
 * a local file whose MD5 no longer matches before downloading. Every URL given to downloadMask is
 * recorded so clearPendingDownloads can cancel them all.
 */
package app.template.mask

import android.content.Context
import app.AppContext
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.download.DownloadManager
import app.download.model.DownloadState
import app.model2.MvTemplate
import app.mv.mask.api.maskApi
import app.net.client.RxSchedulers
import app.prefs2.HashUtils
import app.util2.MvPrefs
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import app.util.FileUtils2

object MaskRepository {

    /**
     * URLs passed to downloadMask; entries stay here until clearPendingDownloads empties the set.
     */
    val pendingDownloads = hashSetOf<String>()

    /**
     * A maskId of 0 means the template has no mask.
     */
    fun hasMask(template: MvTemplate) = template.maskId != 0L

    fun getMaskFile(maskId: Long): File = File(AppContext.app.getDir("mask", Context.MODE_PRIVATE).absolutePath, "$maskId.mp4")

    /**
     * Emits only when the response has data. With hasUpdate set it stores the current ids and
     * emits false; otherwise it emits whether any server id is new.
     */
    fun fetchMasks(hasUpdate: Boolean): Observable<Boolean> {
        return maskApi.getMaskList(AdConfig2.isAdDisabled(AdPlacement.REWARD_MASK))
                .filter { it.data != null }
                .flatMap {
                    val masks = it.data!!
                    if (hasUpdate) {
                        MvPrefs.setMaskIds(Gson().toJson(masks.map { it.id }))
                        Observable.just(false)
                    } else {
                        // A mask id missing from the stored list counts as an update
                        val json = MvPrefs.prefs.getString("mask_ids_json", "")
                        // A missing preference reads as an empty string, which Gson turns into
                        // null, so the first check reports an update.
                        val prevIds = Gson().fromJson<List<Long>>(json, MaskIdListType().type)
                        if (prevIds != null) {
                            // Example: stored ids [1, 2] and server ids [2, 3] give true, while an
                            // empty server list gives false.
                            Observable.just(masks.isNotEmpty() && masks.any { !prevIds.contains(it.id) })
                        } else {
                            Observable.just(true)
                        }
                    }
                }
    }

    fun isMaskValid(maskId: Long, md5: String?): Boolean {
        val maskFile = getMaskFile(maskId)
        // The file must exist and its MD5 must equal the given value.
        return maskFile.exists() && HashUtils.fileMd5(maskFile) == md5
    }

    fun fetchMaskInfo(maskId: Long): Single<DownloadState> {
        // Only the final response is used, and if none arrives the Single fails.
        return maskApi.getMaskById(maskId)
                .lastOrError()
                .flatMap {
                    // A missing mask or a blank URL fails the Single through the
                    // NullPointerException thrown inside flatMap.
                    val mask = it.data?.getOrNull(0)
                    if (mask != null) {
                        MvPrefs.prefs.edit().putString("mask_${mask.id}_json", Gson().toJson(mask)).apply()
                        val maskUrl = mask.resUrl
                        if (!maskUrl.isNullOrEmpty()) {
                            // resMd5 must be non-null here, or the !! throws.
                            downloadMask(maskId, maskUrl, mask.resMd5!!)
                        } else {
                            throw NullPointerException()
                        }
                    } else {
                        throw NullPointerException()
                    }
                }
    }

    fun downloadMask(maskId: Long, maskUrl: String, md5: String?): Single<DownloadState> {
        val maskFile = getMaskFile(maskId)
        // Drop a stale file whose checksum no longer matches
        if (maskFile.exists() && HashUtils.fileMd5(maskFile) != md5) {
            FileUtils2.deleteRecursively(maskFile)
        }
        pendingDownloads.add(maskUrl)
        // Downloads into the same folder and file name that getMaskFile points to, and passes the
        // md5 on to the download manager.
        return DownloadManager.downloadObservable(maskUrl, AppContext.app.getDir("mask", Context.MODE_PRIVATE).absolutePath, "mask", false, md5, "$maskId.mp4")
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.ioScheduler)
            .lastOrError()
    }

    fun checkMaskFile(maskUrl: String?): Boolean {
        // A null URL counts as not downloading.
        return maskUrl?.let { DownloadManager.isDownloading2(it) } ?: false
    }

    fun clearPendingDownloads() {
        // Cancels every recorded URL, whether or not its download is still running.
        pendingDownloads.forEach { 
            DownloadManager.cancelTask(it)
        }
        pendingDownloads.clear()
    }

}
