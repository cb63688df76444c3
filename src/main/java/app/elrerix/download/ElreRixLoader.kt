/*
 * Turns a template's material package, face models and optional music into one DownloadState
 * progress stream, and keeps one shared stream per template id so that repeated calls join the
 * work already running. Progress is the sum of per-part shares kept in a map. The lock guards that
 * map and the in-flight table, because part callbacks and the finishing step may run on other
 * threads.
 */
package app.elrerix.download

import android.util.LongSparseArray
import app.download.model.DownloadState
import app.magic.network.ElreRixApi
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.music.fetch.MusicDisposer
import app.music.fetch.MusicFirstMapper
import app.music.fetch.MusicNonEmptyPredicate
import app.net.client.RxSchedulers
import com.braderia.drabelia.bean.Music
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object ElreRixLoader {

    private val lock = ReentrantLock()
    private val tasks = LongSparseArray<Observable<DownloadState>>()
    private val templateLoader = TemplateDownloader()
    private val modelManager = ModelManager()

    fun load(template: MvTemplate): Observable<DownloadState> {
        synchronized(this) {
            val id = template.id
            if (isCached(template)) {
                val dir = CacheUtils.getMvResDir(id)
                return Observable.just(DownloadState(2, 100, dir))
            }
            if (lock.withLock { tasks[id] != null }) {
                return lock.withLock { tasks[id] }
            }

            val observableList = ArrayList<Observable<DownloadState>>()
            val map = LinkedHashMap<String, Int>()
            // Music, when present, is worth 10 of the 100 points, which leaves 45 each for
            // material and models; without music, material and models get 50 each.
            val musicProgress = if (template.elreRix!!.musicId > 0) {
                observableList += loadMusic(template, map)
                0.1f
            } else {
                0f
            }
            // With music, a material download at 60% counts as (0.45 × 60).toInt() = 27.
            val defaultProgress = (1 - musicProgress) / 2
            // A part counts in full only once it has completed: a download reaches 100% before
            // its package is unpacked or its model installed.
            val share = { state: DownloadState ->
                (defaultProgress * if (state.status == 2) 100 else minOf(state.progress, 99)).toInt()
            }

            observableList += templateLoader.download(template).doOnNext {
                lock.withLock {
                    map["material"] = share(it)
                }
            }
            observableList += modelManager.load(template).doOnNext {
                lock.withLock {
                    map["model"] = share(it)
                }
            }

            // replay(1).refCount() lets every caller share one upstream and gives a late
            // subscriber the latest state.
            val task = Observable.merge(observableList)
                .observeOn(RxSchedulers.ioScheduler).doOnNext {
                    // Each emission is restamped with the running total, whichever part it came
                    // from; finished music plus material at 60% reports 10 + 27 = 37.
                    it.progress = lock.withLock { map.values.sum() }
                }.filter {
                    // drop states whose status and progress disagree
                    !(it.status == 2 && it.progress < 100)
                        && !(it.status != 2 && it.progress == 100)
                }.map {
                    // The completion hands on the template's own folder, whichever part ended last.
                    if (it.status == 2) DownloadState(2, it.progress, CacheUtils.getMvResDir(template.id)) else it
                }.doFinally {
                    // This runs on completion, on error or when the last subscriber disposes, so
                    // the next load of this id starts a fresh stream.
                    lock.withLock {
                        tasks.remove(template.id)
                        map.clear()
                    }
                }.replay(1).refCount()
            lock.withLock { tasks.put(template.id, task) }
            return task
        }
    }

    /**
     * Success and any error both record the full 10-point music share and complete, so the music
     * part never fails the template load.
     */
    private fun loadMusic(template: MvTemplate, map: MutableMap<String, Int>): Observable<DownloadState> {
        val musicId = template.elreRix!!.musicId
        val musicSource = if (musicId <= 0) {
            Single.never<Music>()
        } else {
            ElreRixApi.getMusicById(musicId)
                .filter(MusicNonEmptyPredicate)
                .firstOrError()
                .flatMap(MusicFirstMapper)
                .doOnDispose(MusicDisposer)
        }
        return musicSource.map {
            lock.withLock {
                map["music"] = 10
            }
            DownloadState(2, 100, CacheUtils.getMvMusicDir())
        }.onErrorReturn {
            lock.withLock {
                map["music"] = 10
            }
            DownloadState(2, 100, CacheUtils.getMvMusicDir())
        }.toObservable()
    }

    fun loadAsync(template: MvTemplate): Observable<DownloadState> =
        Observable.just(template).observeOn(RxSchedulers.ioScheduler).flatMap { load(it) }

    /**
     * True only when the material package is cached, no required model is missing or incomplete,
     * and, for a template with music, the music file named by its id exists.
     */
    fun isCached(template: MvTemplate): Boolean {
        return TemplateDownloader.isCached(template)
            && ModelManager.missingModelIds(template).isEmpty()
            && (template.elreRix!!.musicId <= 0 || File(CacheUtils.getMvMusicDir(), "${template.elreRix!!.musicId}").exists())
    }
}
