package app.album.load

import app.AppContext
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.Callable

/**
 * Fetches the picture at url into Glide's disk cache and returns the cached file. Blocks, so it
 * runs on a background scheduler.
 */
class UrlCallable(private val url: String?) : Callable<File> {

    override fun call(): File =
            Glide.with(AppContext.getApp()).asFile().load(url).submit().get()
}
