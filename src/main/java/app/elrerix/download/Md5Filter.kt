/*
 * States with a status other than 2 pass. A status-2 state passes only if its file is non-null,
 * exists and hashes to the given MD5.
 */
package app.elrerix.download

import app.prefs2.HashUtils
import app.download.model.DownloadState
import io.reactivex.functions.Predicate

class Md5Filter(private val md5: String?) : Predicate<DownloadState> {

    override fun test(state: DownloadState): Boolean {
        return if (state.status == 2) {
            val file = state.file
            file != null && file.exists() && HashUtils.fileMd5(file) == md5
        } else {
            true
        }
    }
}
