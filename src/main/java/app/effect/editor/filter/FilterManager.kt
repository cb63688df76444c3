/*
 * Manages filter resources in the app's private filter dir: it refreshes the bundled asset copy,
 * lists filters from filters.json, and downloads and unpacks resources that are missing or
 * changed. downloadFilter switches to the IO scheduler and calls prepareFilter. prepareFilter
 * checks the resource dir against its database record, then either starts or reports a download
 * keyed by dirName, or refreshes the record's last-use time. A finished download is unpacked under
 * rootDir and saved through saveFilters, which also runs the cache cleaner. pendingDownloads is
 * shared across threads.
 */
package app.effect.editor.filter

import android.annotation.SuppressLint
import android.content.Context
import app.AppContext
import app.GsonHolder
import app.asset.unzip.AssetZipManager
import app.download.DownloadManager
import app.download.model.DownloadState
import a.a.a.b.a1.filtercache.FilterCacheCleaner
import a.a.a.b.a1.filterdb.EditRecordDb
import a.a.a.b.a1.filterdb.FilterRecordRepository
import a.a.a.b.a1.filterdb.dao.FilterRecordDaoImpl
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.tempcache.TempCacheDir
import com.google.gson.reflect.TypeToken
import com.braderia.drabelia.bean.FilterModel
import io.reactivex.Observable
import java.io.File
import java.util.Collections
import app.util.FileUtils2

object FilterManager {
  /**
   * Each model's mCoverUrl is replaced with filter_icon.png inside its resource dir. A null
   * dirName throws.
   */
  val filtersWithCover: List<FilterModel>
    get() {
      val filters = loadFilterList()
      val goodFilters: MutableList<FilterModel> = ArrayList(filters.size)
      for (model in filters) {
        val dirName = model.dirName
        val dir: File = getResourceDir(dirName!!)
        model.mCoverUrl = File(dir, "filter_icon.png").absolutePath
        goodFilters.add(model)
      }
      return goodFilters
    }
  /**
   * Downloads in flight, keyed by dirName. Each entry is removed in doFinally.
   */
  private val pendingDownloads: MutableMap<String, Observable<DownloadState>> =
      Collections.synchronizedMap(LinkedHashMap())

  val rootDir: File
    get() = AppContext.getApp().getDir("filter", Context.MODE_PRIVATE)

  @Synchronized
  fun clearOutdated() {
    // Continues only when the bundled asset was unpacked again. Listed filter dirs are then
    // deleted, so prepareFilter downloads them afresh.
    if (!AssetZipManager("filter", rootDir.absolutePath).unzipIfChanged()) {
      return
    }
    val filters = loadFilterList()
    if (filters.isEmpty()) return
    for (model in filters) {
      FileUtils2.deleteRecursively(File(rootDir, model.dirName))
    }
    // Saves the list again, which also runs the cache cleaner.
    saveFilters(filters)
  }

  fun migrateOldJson() {
    val filterFile = File(rootDir, "filter.json")
    if (filterFile.exists()) {
      val filters: List<FilterModel>
      // Unreadable legacy JSON yields an empty list. The file is still deleted, so the migration
      // runs once.
      filters = try {
        val json: String = FileUtils2.readText(filterFile)
        GsonHolder.gson.fromJson(json, FilterListTypeToken2().type)
      } catch (e: Exception) {
        ArrayList()
      }
      FilterRecordRepository.saveFilters(filters)
      FileUtils2.deleteRecursively(filterFile)
    }
  }

  fun loadFilterList(): List<FilterModel> {
    clearOutdated() // 先把要清空的去掉
    // Resolves to rootDir/filter/filters.json, the list inside the bundled asset copy. A missing
    // or unparsable file gives an empty list.
    val filterFile: File = File(rootDir, File("filter", "filters.json").path)
    if (!filterFile.exists()) return ArrayList()
    try {
      val json: String = FileUtils2.readText(filterFile)
      return GsonHolder.gson.fromJson(json, object : TypeToken<List<FilterModel>>() {}.type)
    } catch (e: Exception) {
    }
    return ArrayList()
  }

  fun downloadFilter(model: FilterModel): Observable<DownloadState> {
    // Moves prepareFilter's disk and database work off the caller's thread.
    return Observable.just(model)
        .observeOn(RxSchedulers.ioScheduler)
        .flatMap { model1: FilterModel -> prepareFilter(model1) }
  }

  @SuppressLint("CheckResult")
  fun prepareFilter(model: FilterModel): Observable<DownloadState> {
    val filterId = model.mFilterId
    val filterUrl = model.mFilterUrl
    val filterMd5 = model.mFilterMd5
    val dirName = model.dirName
    // An id of 0 skips every download check and goes straight to the record update.
    if (filterId != 0L) {
      var downloaded = getResourceDir(model.dirName).exists()
      if (downloaded) {
        var localItem: FilterModel? = null
        val existingRecord = EditRecordDb.filterDao().findById(model.mFilterId)
        if (existingRecord != null) {
          // A record counts only if it has a name and the dir built from name plus id exists.
          localItem = if (existingRecord.name != null &&
              existingRecord.name!!.isNotEmpty() &&
              File(getResourceDirPath(existingRecord.id, existingRecord.name!!)).exists()) {
            FilterModel().apply {
              mFilterMd5 = existingRecord.resourceMd5
              mCoverUrl = existingRecord.coverUrl
              mFilterId = existingRecord.id
              mFilterName = existingRecord.name
              mFilterUrl = existingRecord.resourceUrl
              mSequence = existingRecord.sequence ?: 0
            }
          } else {
            null
          }

          // A record whose resources are gone is dropped
          if (localItem == null) {
            EditRecordDb.filterDao().deleteByIds(listOf(existingRecord.id))
          }
        }
        // Example: remote md5 "a1" and local "a1" gives true; remote null and local "" gives true;
        // remote "a1" and local null gives false, so the filter downloads again.
        downloaded = localItem != null && if((filterMd5.isNullOrEmpty() && localItem.mFilterMd5.isNullOrEmpty())){
          true
        }else filterMd5 == localItem.mFilterMd5

      }
      if (!downloaded) {
        // A second request for the same dir gets one fixed DownloadState(1, 50, dir) and
        // completes, rather than sharing the running stream.
        if (pendingDownloads.containsKey(dirName)) return Observable.just(DownloadState(1, 50, getResourceDir(dirName)))
        val rootDir = rootDir
        val observable = pendingDownloads[dirName]
            ?: DownloadManager.downloadObservable(filterUrl, TempCacheDir.getTempCacheDir().absolutePath,
                                                  "filter", md5 = filterMd5)
                .observeOn(RxSchedulers.ioScheduler)
                .doOnNext {
                  // status 2: download finished
                  if (it.status == 2) {
                    // Unpacks on the IO scheduler. The file is then swapped for the resource dir,
                    // so subscribers see the unpacked location.
                    unpackResource(it.file!!, rootDir, dirName)
                    it.file = getResourceDir(dirName)
                    saveFilters(listOf(model))
                  }
                }
                .doFinally { pendingDownloads.remove(dirName) }
        pendingDownloads[dirName] = observable
        return observable
      }
    }
    // Reached when the id is 0 or the resource is already current.
    val filterRecord = EditRecordDb.filterDao().findById(model.mFilterId)
    if (filterRecord != null) {
      filterRecord.lastUseTimestamp = System.currentTimeMillis()
      // Update the record inside a database transaction
      val dao = EditRecordDb.filterDao() as FilterRecordDaoImpl
      dao.__db.assertNotSuspendingTransaction()
      // If handle throws, setTransactionSuccessful is skipped, and endTransaction in the finally
      // block rolls the update back.
      dao.__db.beginTransaction()
      try {
        dao.__updateAdapterOfFilterRecord.handle(filterRecord)
        dao.__db.setTransactionSuccessful()
      } finally {
        dao.__db.endTransaction()
      }
    } else {
      FilterRecordRepository.saveFilters(listOf(model))
    }
    // Reports status 2 with the resource dir.
    return Observable.just(DownloadState(2, 100, getResourceDir(dirName)))
  }

  fun getResourceDirPath(magicId: Long, magicName: String): String {
    // Example: name "warm" and id 12 give getResourceDir("warm12").
    return getResourceDir("${magicName}$magicId").absolutePath
  }

  fun getResourceDir(dirName: String): File {
    var file = File(rootDir, dirName)
    // Falls back to rootDir/filter/dirName even when that path is missing too, so callers still
    // check exists().
    if (!file.exists()) file = File(rootDir, File("filter", dirName).path)
    return file
  }

  fun unpackResource(file: File, rootDir: File, dirName: String) {
    val dir = File(rootDir, dirName)
    FileUtils2.deleteRecursively(dir) // 解压前先清理目录
    MiscUtils.unzipSafely(file, dir)
    val files = dir.listFiles()
    // A single top-level entry is moved up to become the resource dir itself
    if (files != null && files.size == 1) {
      FileUtils2.moveDirectory(files[0], dir)
    }
  }

  @Synchronized
  fun saveFilters(filters: List<FilterModel>) {
    FilterRecordRepository.saveFilters(filters)
    // The cache cleaner runs after every save.
    resourceCleaner.cleanCache()
  }

  private val resourceCleaner: FilterCacheCleaner by lazy { FilterCacheCleaner() }
}
