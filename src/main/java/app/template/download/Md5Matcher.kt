/*
 * Accepts a finished download only when its file exists and its MD5 equals template.resMd5; a
 * rejection empties the stream, which the downloader turns into an error.
 */
package app.template.download

import app.download.model.DownloadState
import app.model2.MvTemplate
import app.prefs2.HashUtils
import io.reactivex.functions.Predicate

class Md5Matcher(val template: MvTemplate) : Predicate<DownloadState> {

    override fun test(result: DownloadState): Boolean {
        return result.file != null &&
                result.file!!.exists() &&
                HashUtils.fileMd5(result.file) == template.resMd5
    }
}
