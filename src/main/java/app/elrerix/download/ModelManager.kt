/*
 * Downloads the face models that a template lists but that are not installed, and installs model
 * archives into the app's private model folder. load first fills the models table from database
 * records or, when there are none, from a built-in asset list. It then finds the missing keys and
 * merges one download stream per key. Per-model downloads and per-template streams are both cached
 * in maps under the lock, so templates that need the same model, and repeated calls for one
 * template, reuse the work already running.
 */
package app.elrerix.download

import android.content.Context
import android.util.LongSparseArray
import app.AppContext
import app.GsonHolder
import app.download.DownloadManager
import app.download.model.DownloadState
import app.magic.model.db.ElreRixModelRecordDb
import app.magic.model.json.ElreRixJsonModels
import app.magic.model.json.ElreRixModelJson
import app.magic.model.db.entity.ElreRixModelRecord
import app.magic.template.api.MagicTemplateModelApi
import app.media.cache.CacheUtils
import app.media.file.AssetUtils
import app.model2.MvTemplate
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.tempcache.TempCacheDir
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.io.File
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ModelManager {

    val lock = ReentrantLock()
    var models = emptyMap<String, ElreRixModelRecord>()

    /**
     * Running download per model key, so two templates that need one model reuse a single chain.
     */
    val downloads = HashMap<String, Observable<DownloadState>>()
    val progressByName: MutableMap<String, Int> = LinkedHashMap()
    val tasks = LongSparseArray<Observable<DownloadState>>()

    /**
     * Fetches magic expressions once per instance on the io scheduler and hands the first
     * non-empty result to CacheSyncConsumer; errors are ignored.
     */
    init {
        MagicTemplateModelApi.fetchMagicExpressions(1)
            .filter(NonEmptyFilter).firstOrError().toObservable()
            .observeOn(RxSchedulers.ioScheduler).subscribe(CacheSyncConsumer(this), Consumer<Throwable> { })
    }

    fun load(template: MvTemplate): Observable<DownloadState> {
        lock.withLock {
            // return@withLock only leaves the lambda: an already filled table skips reloading, but
            // load still goes on to the missing-model check.
            if (models.isNotEmpty()) {
                return@withLock
            }
            val records = ElreRixModelRecordDb.modelDao().getAll()
            // An unreadable or malformed asset gives an empty table, so every model has no URL and
            // its download fails; the next load tries to fill the table again.
            models = if (records.isNullOrEmpty()) {
                val builtInModels = try {
                    GsonHolder.gson.fromJson<List<ElreRixModelJson>>(
                        AssetUtils.readAsset("face_magic_build_in_models.json"),
                        BuiltInModelListType().type
                    )
                } catch (e: Exception) {
                    emptyList<ElreRixModelJson>()
                }
                builtInModels.map { it.name!! to it.toModelRecord() }.toMap()
            } else {
                records.map { it.modelKey!! to it }.toMap()
            }
        }

        val remain = template.id
        val keys = missingModelIds(template)
        if (keys.isEmpty()) {
            return Observable.just(DownloadState(2, 100, CacheUtils.getMvResDir(remain)))
        }
        if (lock.withLock { tasks[remain] != null }) {
            return lock.withLock { tasks[remain] }
        }

        val observables = ArrayList<Observable<DownloadState>>()
        keys.forEach { key ->
            val record = models[key]
            val url = record?.modelUrl
            val md5 = record?.modelMd5
            // A key with no URL becomes an UnknownHostException stream, and because merge passes
            // errors on, one such key fails the whole template stream.
            val observable: Observable<DownloadState> = if (url.isNullOrEmpty()) Observable.error(UnknownHostException())
            else lock.withLock {
                downloads[key]
            } ?: DownloadManager.downloadObservable(url, TempCacheDir.getTempCacheDir().absolutePath, "model", md5 = md5)
                .observeOn(RxSchedulers.ioScheduler)
                .filter(Md5Filter(md5)).doOnNext(ProgressUpdater(this, key, md5))
                .doOnDispose(ResourceDeleter(url)).doFinally(DownloadRemover(this, key)).also {
                    lock.withLock { downloads[key] = it }
                }
            observables += observable
        }

        // Only states that pass CompletedStateFilter reach ElreRixLoader, and CacheEntryRemover
        // runs when this stream ends.
        val task = Observable.merge(observables).doOnNext(ProgressAverager(this, remain))
            .filter(CompletedStateFilter).doFinally(CacheEntryRemover(this, remain))
        lock.withLock { tasks.put(remain, task) }
        return task
    }

    /**
     * Unpacks into a temp folder named after the model, copies the result over the model folder
     * and then removes the temp folder; an archive that unpacks to nothing installs nothing.
     */
    fun installModel(modelFile: File, modelName: String) {
        val unzipDir = File(TempCacheDir.getTempCacheDir(), "face_magic_model_$modelName")
        val installDir = modelDir()
        // Clearing first keeps leftovers from an earlier attempt out of the copy.
        unzipDir.deleteRecursively()
        MiscUtils.unzipSafely(modelFile, unzipDir)
        if (!unzipDir.listFiles().isNullOrEmpty()) {
            val checkJson = File(unzipDir, "check.json")
            // check.json is stored on the model's record and in the database, where
            // missingModelIds later reads it to judge completeness.
            if (checkJson.exists()) {
                lock.withLock {
                    models[modelName]?.also {
                        it.checkJsonString = checkJson.readText()
                        ElreRixModelRecordDb.modelDao().update(listOf(it))
                    }
                }
            }
            unzipDir.copyRecursively(installDir, overwrite = true)
        }
        unzipDir.deleteRecursively()
    }

    companion object ModelHelper {
        /**
         * Returns, in their listed order, the template's model keys that have no database record
         * or whose stored check is incomplete; a template without models needs none.
         */
        fun missingModelIds(template: MvTemplate): List<String> {
            val keys = template.elreRix?.models
            if (keys.isNullOrEmpty()) return emptyList()
            val result = ArrayList<String>()
            val modelChecks = ElreRixModelRecordDb.modelDao().getByKeys(keys)
                .associate { it.modelKey to it.checkJsonString }
            keys.forEach {
                if (!modelChecks.containsKey(it) || !isModelComplete(modelChecks[it])) result += it
            }
            return result
        }

        fun modelDir(): File = AppContext.getApp().getDir("face_magic_models", Context.MODE_PRIVATE)

        fun modelFile(key: String): File = File(modelDir(), key)

        /**
         * Complete means a non-empty check string whose checkList entries each name a file present
         * in the model folder; a null checkList passes.
         */
        fun isModelComplete(checkString: String?): Boolean {
            if (checkString.isNullOrEmpty()) return false
            val modelInfo = try {
                GsonHolder.gson.fromJson<ElreRixJsonModels>(checkString, object : TypeToken<ElreRixJsonModels>() {}.type)
            } catch (e: Exception) {
                ElreRixJsonModels(emptyList())
            }
            modelInfo.checkList?.forEach {
                if (!modelFile(it.key!!).exists()) return false
            }
            return true
        }
    }
}
