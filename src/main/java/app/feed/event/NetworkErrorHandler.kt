/*
 * Rx error consumer that shows a network-error toast, ignoring the throwable itself.
 */
package app.feed.event

import app.detail.StringRes
import app.profile.album.MiscUtils
import io.reactivex.functions.Consumer

val NetworkErrorHandler = Consumer<Throwable> {
    MiscUtils.showResToast(StringRes.network_error_remind)
}
