package app.album.detect

import app.profile.album.MiscUtils
import d0.a.d0.Consumer

class ShowErrorConsumer(private val resId: Int) : Consumer<Throwable> {
    /**
     * Logs and toasts only; the error still travels on downstream.
     */
    override fun a(t: Throwable) {
        t.printStackTrace()
        MiscUtils.showResToast(resId)
    }
}
