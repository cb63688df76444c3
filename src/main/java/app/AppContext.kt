package app

import android.app.Activity
import android.app.Application
import com.kwai.mv.lifecycle.ProcessLifecycle
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

object AppContext {

    lateinit var appContext: Application
        private set

    /** The application, under the names most callers use: getApp() and app. */
    @JvmStatic
    fun getApp(): Application = appContext

    val app: Application
        @JvmName("app") get() = appContext

    /** The same application, under the other names callers use. */
    @JvmStatic
    fun get(): Application = appContext

    @JvmStatic
    fun getApplication(): Application = appContext

    /** The activity last created, started or resumed, while it is still alive. */
    @JvmStatic
    fun getTopActivity(): Activity? {
        return ProcessLifecycle.getCurrentActivity()
    }

    @JvmStatic
    fun isForeground(): Boolean {
        return ProcessLifecycle.isForeground
    }

    /**
     * Must run before any read of appContext, or the lateinit property throws.
     */
    fun init(application: Application) {
        appContext = application
        ProcessLifecycle.register(application)
    }

    /** The rest of the stream as text; the caller closes the stream. */
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamToString(stream: InputStream, charset: Charset): String {
        return String(stream.readBytes(), charset)
    }

    /** Writes the rest of the stream to file (its folder is made), replacing what was there. */
    @JvmStatic
    @Throws(IOException::class)
    fun copyStreamToFile(input: InputStream, file: File) {
        file.parentFile?.mkdirs()
        file.outputStream().use { input.copyTo(it) }
    }

    /** Empties dir by deleting it with its content, and makes it again. */
    @JvmStatic
    fun recreateDir(dir: File) {
        dir.deleteRecursively()
        dir.mkdirs()
    }
}
