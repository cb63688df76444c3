/*
 * Loads an ad configuration from two sources, both started as soon as the repository is built: a
 * JSON cache file in the app cache directory, and a network fetch through Retrofit that retries
 * until it succeeds. Each load runs in its own GlobalScope coroutine on the IO dispatcher and
 * stores its result in a field when done. getConfig and getAdConfig prefer a finished network
 * result, then the cache, and only then wait for the network. A successful fetch overwrites the
 * cache file, so the next start can answer from disk.
 */
package app.ad.internal

import android.content.Context
import android.os.SystemClock
import app.ad.api.Environment2
import app.ad.api.core.log.AdLogger
import app.ad.api.core.type.AdType
import app.ad.config.AdConfigApi
import ad.event.report.ConfigLoadRequestEvent
import ad.event.report.ConfigLoadStartEvent
import ad.event.report.KanasReporter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import middleware.lib.azeroth.core.Azeroth
import xyz.fenverio.ad.core.InitializationConfig
import xyz.fenverio.ad.core.internal.config.AdConfig
import xyz.fenverio.ad.internal.network.AdConfigResultData
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlin.math.min

internal class AdConfigRepository(
    private val context: Context,
    private val config: InitializationConfig
) {

    /**
     * Stays null until the cache read finishes, and also when the file is missing or fails to
     * parse.
     */
    internal var cachedConfigValue: AdConfigResultData? = null

    private val cachedConfig: Deferred<AdConfigResultData?> = GlobalScope.async(Dispatchers.IO) {
        loadCache(getCacheFile()).also {
            cachedConfigValue = it
        }
    }

    /**
     * Set only after a fetch succeeds. The cache write before it is wrapped in runCatching, so a
     * disk error does not stop this from being set.
     */
    internal var remoteConfigValue: AdConfigResultData? = null

    /**
     * The fetch never returns null and never stops on its own, so this Deferred completes only on
     * success or cancellation.
     */
    private val remoteLoadResult = GlobalScope.async(Dispatchers.IO) {
        fetchRemoteConfig().also { result ->
            AdLogger.i { "获取网络配置成功：$result" }

            runCatching {
                writeCache(result, getCacheFile())
            }

            remoteConfigValue = result
        }
    }

    // Remote result first, then the local cache, else wait for the remote load up to the timeout
    suspend fun getConfig(timeout: Long): AdConfigResultData? {
        val remoteConfig = remoteConfigValue
        if (remoteConfig != null) {
            return remoteConfig
        }

        // Waits for the disk read, which is local and so usually ends before the network call.
        // Only a missing or broken cache falls through to the network wait.
        val cachedConfigValue = cachedConfig.await()
        if (cachedConfigValue != null) {
            return cachedConfigValue
        }

        // On timeout, withTimeout throws and runCatching turns that into null. Callers get null
        // rather than an exception when neither source is ready in time.
        return runCatching {
            withTimeout(timeout) { remoteLoadResult.await() }
        }.getOrNull()
    }

    /**
     * Switches to the main dispatcher but only suspends there. Yields null for an unknown key, or
     * when no config arrives within the timeout, 40 s by default.
     */
    @Suppress("unused")
    suspend fun getAdConfig(
        key: String,
        timeout: Long = 40 * 1000L
    ): AdConfig? = withContext(Dispatchers.Main) { getConfig(timeout)?.adConfigMap?.get(key) }

    private fun getCacheFile(): File = File(context.cacheDir, CONFIG_CACHE_FILE_NAME)

    /**
     * A file that fails to parse is deleted, so later starts do not retry it. The caller then sees
     * null, as if no cache existed.
     */
    private fun loadCache(cacheFile: File): AdConfigResultData? {
        if (cacheFile.exists()) {
            return kotlin.runCatching {
                FileInputStream(cacheFile).reader(Charsets.UTF_8).use { reader ->
                    gson.fromJson(reader, AdConfigResultData::class.java)
                }
            }.onFailure {
                cacheFile.deleteRecursively()
            }.getOrNull()
        }

        return null
    }

    /**
     * Any IO or serialization failure here propagates to the runCatching in remoteLoadResult.
     */
    private fun writeCache(result: AdConfigResultData, cacheFile: File) {
        if (cacheFile.exists()) {
            cacheFile.deleteRecursively()
        }

        cacheFile.createNewFile()
        FileOutputStream(cacheFile).writer(Charsets.UTF_8).use {
            gson.toJson(result, AdConfigResultData::class.java, it)
        }
    }

    /**
     * Builds a new OkHttp client and Retrofit API on each call. OkHttp's dispatcher uses the
     * configured executor when one is given.
     */
    private suspend fun fetchRemoteConfig(): AdConfigResultData {
        val client = OkHttpClient.Builder().also { builder ->
            builder.dispatcher(
                config.executorService
                    ?.let { service -> Dispatcher(service) }
                    ?: Dispatcher()
            )
        }.build()

        val baseUrl = when (config.configServiceType) {
            Environment2.Debug -> "http://staging.ad-config.example"
            else -> "https://ad-config.example"
        }

        val api = Retrofit.Builder().also { builder ->
            // The app.rest.url setting (as for the app's REST client) points the config fetch at
            // another server, such as one on this machine.
            builder.baseUrl(System.getProperty("app.rest.url") ?: baseUrl)
            builder.client(client)

            // The converter's Gson needs the AdType adapter to map AdType values in the response.
            val gson = GsonBuilder().apply {
                registerTypeAdapter(
                    AdType::class.java,
                    @Suppress("UNCHECKED_CAST")
                    (AdType.Companion.typeAdapter())
                )
            }.create()

            builder.addConverterFactory(
                GsonConverterFactory.create(gson)
            )
        }.build().create(AdConfigApi::class.java)

        var nextDuration = 1000L
        var count = 0
        while (true) {
            val startTime = SystemClock.elapsedRealtime()
            try {
                // A response with null data throws from requireNotNull and is handled like any
                // other failure, so it is retried.
                val result = requireNotNull(api.fetchAdConfig(getCommonParams(context)).data)
                KanasReporter.report(ConfigLoadStartEvent(SystemClock.elapsedRealtime() - startTime))
                return result
            } catch (cause: CancellationException) {
                // Cancellation is rethrown rather than counted as a failed request, which ends the
                // loop.
                throw CancellationException("任务被取消！")
            } catch (cause: Exception) {
                KanasReporter.report(ConfigLoadRequestEvent(SystemClock.elapsedRealtime() - startTime, cause.message))
                AdLogger.e("请求配置失败：即将在 ${nextDuration / 1000}s 后进行第 $count 次重试", cause)
                count++
            }

            // Exponential backoff, capped at five minutes
            delay(nextDuration)
            val five_minutes = 1000 * 60 * 5L
            // The waits run 1 s, 2 s, 4 s and so on up to 256 s. The next doubling, 512 s, is cut
            // to 300 s, and every later retry waits 300 s.
            nextDuration = min(nextDuration * 2, five_minutes)
        }
    }

    /**
     * Builds the fetch's query parameters, all as strings, from the initialization config, the
     * shared common params and the display metrics.
     */
    private fun getCommonParams(context: Context): Map<String, String> {
        val commonParams = Azeroth.get().commonParams
        return mutableMapOf<String, String>().apply {
            put("kpn", config.appName)
            put("deviceId", config.deviceId)
            put("language", commonParams.language)
            put("mod", commonParams.manufacturerAndModel)
            put("sys", commonParams.sysRelease)
            put("appMainVersion", commonParams.version)
            put("appVersion", commonParams.appVersion)
            put("channel", commonParams.channel)
            put("countryIso", commonParams.countryIso)
            put("latitude", 0.0.toString())
            put("longitude", 0.0.toString())
            put("packageName", context.packageName)
            context.resources.displayMetrics.also {
                // Height comes first, so a portrait screen 1080 pixels wide and 2400 high gives
                // "2400_1080".
                put("screenSize", "${it.heightPixels}_${it.widthPixels}")
                put("screenDensity", "${it.density}")
            }
            put("adSdkVersion", "1.1.5")
        }.also {
            AdLogger.d { "common params: $it" }
        }
    }

    private companion object {

        private const val CONFIG_CACHE_FILE_NAME = "ad.config.cache"

        /**
         * Registers the same AdType adapter as the network converter, so the cache file is read
         * and written with the same mapping as the response.
         */
        private val gson: Gson = GsonBuilder().registerTypeAdapter(
            AdType::class.java,
            @Suppress("UNCHECKED_CAST")
            (AdType.Companion.typeAdapter())
        ).create()
    }
}
