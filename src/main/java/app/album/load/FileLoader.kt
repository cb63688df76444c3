/*
 * Resolves a path to a File through Glide and blocks on submit().get(), so it must run off the
 * main thread; failures arrive as ExecutionException.
 */
package app.album.load

import com.bumptech.glide.Glide
import app.AppContext
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

class FileLoader(private val path: String) : Callable<File> {
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun call(): File {
        val builder = Glide.with(AppContext.app).asFile()
        builder.load(path)
        return builder.submit().get()
    }
}
