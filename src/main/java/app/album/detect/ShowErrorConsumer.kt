/*
 * Prints the error's stack trace, then shows a toast from the stored string resource id.
 */
package app.album.detect

import app.profile.album.MiscUtils
import io.reactivex.functions.Consumer

class ShowErrorConsumer(private val resId: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        MiscUtils.showResToast(resId)
    }
}
