package app.core.util

import android.app.Activity
import android.view.View

/**
 * Property delegates for screens and view models: a lazy value built on first read (on the
 * thread that reads it, without locking) and an activity view looked up by id on first read.
 */
object DelegateFactory {

    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)

    /** The activity's view with this id; read it only after setContentView (a missing view throws). */
    fun <V : View> bindView(activity: Activity, id: Int): Lazy<V> =
        kotlin.lazy(LazyThreadSafetyMode.NONE) { activity.findViewById<V>(id)!! }
}
