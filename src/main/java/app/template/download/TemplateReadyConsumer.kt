/*
 * Handles a Boolean readiness result for a template. It reports the result to the listener, then
 * either hands over the cached resource folder or starts a download with the force flag.
 */
package app.template.download

import app.download.DownloadListener
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import io.reactivex.functions.Consumer

class TemplateReadyConsumer<T>(
        val listener: DownloadListener?,
        val template: MvTemplate,
        val force: Boolean
) : Consumer<T> {
    override fun accept(t: T) {
        val ready = t as Boolean
        listener?.onStart2(ready)
        if (ready) {
            listener?.onSucceeded2(CacheUtils.getMvResDir(template.id))
        } else {
            TemplateResourceDownloader.download(template, force, false, listener)
        }
    }
}
