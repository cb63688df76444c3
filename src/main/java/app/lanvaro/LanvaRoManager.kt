/*
 * Manages music-effect beats. Bundled presets are unzipped from an asset archive into the private
 * "music_effect" directory, listed from a JSON file and stored as database records. Remote beats
 * are downloaded by URL and unpacked into the same directory. queryEffectExists asks LanvaRoApi,
 * then goes through loadEffectObservable to prepareEffect, which either reports the beat as
 * finished at once or starts a download. In-flight downloads are shared per beat id in
 * pendingDownloads, which is guarded by its own monitor. Status 1 means downloading and 2 means
 * finished.
 */
package app.lanvaro

import android.annotation.SuppressLint
import android.content.Context
import android.util.LongSparseArray
import app.AppConfig
import app.AppContext
import app.GsonHolder
import app.asset.unzip.AssetZipManager
import app.profile.album.MiscUtils
import app.download.DownloadManager
import app.download.model.DownloadState
import app.media.cache.CacheUtils
import app.music.effect.api.LanvaRoApi
import app.music.effect.cache.CacheCleaner
import app.music.effect.db.LanvaRoRecordDb
import app.music.effect.db.LanvaRoRecordRepository
import app.music.effect.model.LanvaRoBeat
import app.net.client.RxSchedulers
import app.tempcache.TempCacheDir
import com.google.gson.reflect.TypeToken
import app.util.FileUtils2
import lib.app.middleware.core.util.FileUtils
import io.reactivex.Observable
import java.io.File

object LanvaRoManager {

    /**
     * Created on first use, so the cleaner exists only after savePresets has run.
     */
    private val resourceCleanerLazy:Lazy<CacheCleaner> = lazy { CacheCleaner() }
    /**
     * In-flight downloads keyed by beat id; every access is inside synchronized(pendingDownloads),
     * and doFinally removes each entry.
     */
    private val pendingDownloads = LongSparseArray<Observable<DownloadState>>()
    @Synchronized
    fun refreshPresets() {
        val assetZipManager = AssetZipManager("preset", lanvaRoDir.absolutePath)
        val checked = assetZipManager.unzipIfChanged()
        // If the archive is unchanged, no records are rewritten.
        if (!checked) return

        val list = readPresetList()
        // A missing or unparsable JSON file yields an empty list, which leaves the database
        // untouched.
        if (list.isEmpty()) return

        savePresets(list)
    }

    /**
     * prepareEffect treats a stored record as valid only while this folder exists.
     */
    fun getResourceDirPath(beatId: Long): String {
        val path = LanvaRoBeat.presetKey(beatId)
        return getPresetFile(path).absolutePath
    }

    val effectLevel: String
        get() = if (AppConfig.isNewPlatform) "6" else "18"

    val lanvaRoDir: File
        get() = AppContext.get().getDir("music_effect", Context.MODE_PRIVATE)

    fun clearCache() {
        // "lanvaRo" differs from the "music_effect" folder used by lanvaRoDir.
        FileUtils2.delete(AppContext.get().getDir("lanvaRo", Context.MODE_PRIVATE))
        // getPresetFile picks "avee" at the top level when present, else preset/avee, so only one
        // of the two is deleted.
        FileUtils2.delete(getPresetFile("avee"))
    }

    //读取预置资源目录下的json
    fun readPresetList() : List<LanvaRoBeat>{
        refreshPresets()

        // Resolves to music_effect/preset/music_effect.json inside the app's private storage.
        val file = File(lanvaRoDir, File("preset", "music_effect.json").path)
        if (!file.exists()) return ArrayList()

        return try {
            val text = FileUtils.readFileToString(file, Charsets.UTF_8)
            // The anonymous TypeToken keeps the generic element type, so Gson builds LanvaRoBeat
            // objects; any read or parse exception gives an empty list.
            GsonHolder.gson.fromJson<List<LanvaRoBeat>>(text, object :
                    TypeToken<List<LanvaRoBeat>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }

    }

    //输出将zip文件夹赋值好的list
    val presetsWithIcons:List<LanvaRoBeat> get() {
        val beats = readPresetList()
        val result = ArrayList<LanvaRoBeat>(beats.size)
        for (beat in beats) {
            val dir = getPresetFile(beat.presetPath)
            // Mutates the parsed beats in place; the path is set even if icon.png is absent.
            beat.coverUrl = File(dir, "icon.png").absolutePath
            result += beat
        }

        return result
    }

    //数据库操作储存到数据库
    fun savePresets(beats:List<LanvaRoBeat>) {
        LanvaRoRecordRepository.insertBeats(beats)
        resourceCleanerLazy.value.trimCache()
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun loadEffectObservable(newBeat: LanvaRoBeat) : Observable<DownloadState> {
        // observeOn moves prepareEffect's database and file work onto the IO scheduler;
        // @Synchronized guards only building the chain.
        return Observable.just(newBeat)
                .observeOn(RxSchedulers.ioScheduler)
                .flatMap(this::prepareEffect)
    }

    /**
     * Example: "avee" gives music_effect/avee if it exists, else music_effect/preset/avee; if
     * neither exists, the second path is returned.
     */
    fun getPresetFile(presetPath: String): File {
        var file = File(lanvaRoDir, presetPath)
        if (!file.exists()) {
            file = File(lanvaRoDir, File("preset", presetPath).path)
        }
        return file
    }

    fun queryEffectExists(beatId: Long): Observable<Boolean> {
        // Id 0 counts as available without a network call. An empty response emits nothing,
        // progress states are dropped, and any error maps to false.
        return if (beatId == 0L) Observable.just(true)
        else LanvaRoApi.getBeatsByIds(beatId)
                .filter { !it.data.isNullOrEmpty() }
                .map { it.data!!.first() }
                .flatMap {
                    // Unpacks and saves bundled presets before the beat is prepared.
                    refreshPresets()
                    loadEffectObservable(it)
                }
                .filter {
                    // 2: finished
                    it.status == 2
                }
                .map { true }
                .onErrorReturn { false }
    }

    fun prepareEffect(beat: LanvaRoBeat): Observable<DownloadState> {
        val presetPath = beat.presetPath
        val beatId = beat.beatId
        val resourceUrl = beat.resourceUrl
        val resourceMd5 = beat.resourceMd5

        // Id 0 skips the record and download check and falls through to the timestamp update.
        if (beatId != 0L) {
            // a saved record whose resource folder is gone is removed from the database
            val oldBeat = LanvaRoRecordDb
                    .recordDao()
                    .getById(beatId)?.let { record ->
                        val beatDir = File(getResourceDirPath(record.id))
                        (if (beatDir.exists()) LanvaRoBeat(record.id, record.name, record.coverUrl, record.resourceUrl, record.resourceMd5)
                        else null).also {
                            if (it == null) {
                                LanvaRoRecordDb.recordDao().deleteByIds(CacheUtils.singletonList(record.id))
                            }
                        }
                    }

            val upToDate = if (oldBeat != null) {
                // Two empty hashes count as matching; for example, a new hash "a" against a stored
                // null means not up to date, so a download starts.
                if (beat.resourceMd5.isNullOrEmpty() && oldBeat.resourceMd5.isNullOrEmpty()) true
                else beat.resourceMd5 == oldBeat.resourceMd5
            } else false

            if (!upToDate) {
                synchronized(pendingDownloads) {
                // A concurrent request for the same id gets one downloading state at 50% instead
                // of a second download.
                if (pendingDownloads[beatId] != null) {
                    // 1: downloading
                    return Observable.just(DownloadState(1, 50, getPresetFile(presetPath)))
                }
                // will either download or reuse the cache
                val cachedItem = pendingDownloads[beatId]
                if (cachedItem != null) return cachedItem

                val presetDir = lanvaRoDir
                // resourceUrl must be non-null here. The archive goes to the temp cache dir and is
                // verified against resourceMd5.
                val downloadObservable = DownloadManager.downloadObservable(resourceUrl!!, TempCacheDir.getTempCacheDir().absolutePath, "music_effect", md5 = resourceMd5)
                        .subscribeOn(RxSchedulers.ioScheduler)
                        .observeOn(RxSchedulers.ioScheduler)
                        .doOnNext {
                            // On finish, the archive is unpacked into the preset folder, the
                            // emitted file is replaced by that folder, and the beat record is
                            // saved.
                            if (it.status == 2) {
                                installPreset(it.file!!, presetDir, presetPath)
                                it.file = getPresetFile(presetPath)
                                savePresets(CacheUtils.singletonList(beat))
                            }
                        }
                        .doFinally { synchronized(pendingDownloads) { pendingDownloads.remove(beatId) } }

                // Registered while still holding the lock, so a racing call for the same id sees
                // it.
                pendingDownloads.put(beatId, downloadObservable)
                return downloadObservable
                }
            }
        }

        // up to date or preset: just update the last-use timestamp
        LanvaRoRecordDb
                .recordDao()
                .getById(beat.beatId)?.let {
                            // Existing records only get their last-use time refreshed.
                            it.lastUseTimestamp = System.currentTimeMillis()
                            LanvaRoRecordDb.recordDao().update(it) }
                ?: LanvaRoRecordRepository.insertBeats(CacheUtils.singletonList(beat)) // It happens when the record is not saved yet.

        // No folder existence check happens here for id 0.
        return Observable.just(DownloadState(2, 100, getPresetFile(presetPath)))
    }

    fun installPreset(presetFile: File, presetDir: File, presetPath: String) {
        val targetDir =  File(presetDir, presetPath)
        // Runs before the delete, so a bad path never removes anything.
        requireInsideDir(presetDir, targetDir, presetPath)
        FileUtils2.delete(targetDir)
        MiscUtils.unzipEntries(presetFile, targetDir)

        // listFiles returns null for a non-directory, and its order is not guaranteed, so "first"
        // is whichever entry the file system lists first.
        val files = targetDir.listFiles()
        if (files != null && files.isNotEmpty()){
            val successor = files[0]
            FileUtils2.moveFile(successor, targetDir)
        }
    }

    private fun requireInsideDir(baseDir: File, target: File, relativePath: String) {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        // Canonical paths resolve ".." and symlinks. For example, "../x" lands outside and throws,
        // an empty path equals the base and throws, and the separator suffix stops "music_effect2"
        // from matching "music_effect".
        if (targetPath == basePath || !targetPath.startsWith(basePath + File.separator)) {
            throw IllegalArgumentException("Invalid preset path: $relativePath")
        }
    }

}
