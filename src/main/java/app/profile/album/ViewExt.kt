@file:JvmName("ViewExt")

package app.profile.album

import android.app.Activity
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.ApplicationHolder
import app.mvp.presenter.Presenter
import app.shot.guide.GoneOnEndListener
import app.shot.guide.VisibleOnStartListener
import java.util.concurrent.TimeUnit

/*
 * Kotlin helpers for views and presenters: lazy view lookup, sizes in pixels, toasts, fades and
 * inflation. The Java callers use the same helpers on the album package's misc utilities.
 */

/** The view with this id inside the presenter's view, looked up on first use (not synchronized). */
fun <V : View> Presenter<*, *>.lazyView(id: Int): Lazy<V> =
    lazy(LazyThreadSafetyMode.NONE) { findView<V>(id) }

/** Same as [lazyView]. */
fun <V : View> Presenter<*, *>.view(id: Int): Lazy<V> = lazyView(id)

/** Same as [lazyView], for fields read through `.value`. */
fun <V : View> Presenter<*, *>.findViewLazy(id: Int): Lazy<V> = lazyView(id)

/** Same as [lazyView]. */
fun <V : View> Presenter<*, *>.bindView(id: Int): Lazy<V> = lazyView(id)

/** A lazy value computed once on first use, without locking (main-thread use). */
fun <T> lazyInit(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** Same as [lazyInit]. */
fun <T> fastLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** Same as [lazyInit]. */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** dp to pixels, rounded to the nearest pixel: 2 dp at density 2.75 gives 6. */
fun dpToPx(dp: Float): Int =
    (dp * ApplicationHolder.application!!.resources.displayMetrics.density + 0.5f).toInt()

/** Width of the screen in pixels, without system decorations. */
fun getScreenWidth(): Int = ApplicationHolder.application!!.resources.displayMetrics.widthPixels

/** Same as [getScreenWidth]. */
fun screenWidth(): Int = getScreenWidth()

fun showToast(text: String) {
    Toast.makeText(ApplicationHolder.application!!, text, Toast.LENGTH_SHORT).show()
}

fun showResToast(resId: Int) {
    showToast(ApplicationHolder.application!!.getString(resId))
}

/** Fades the view in over 200 ms, making it visible first; nothing when already opaque. */
fun fadeIn(view: View) {
    if (view.alpha == 1f) return
    view.animate().cancel()
    view.animate().alpha(1f).setDuration(200).setInterpolator(LinearInterpolator())
        .setListener(VisibleOnStartListener(view)).start()
}

/** Fades the view out over 200 ms, hiding it at the end; nothing when already transparent. */
fun fadeOut(view: View) {
    if (view.alpha == 0f) return
    view.animate().cancel()
    view.animate().alpha(0f).setDuration(200).setInterpolator(LinearInterpolator())
        .setListener(GoneOnEndListener(view)).start()
}

/** Inflates a layout with this group as parent for its layout params, without attaching it. */
fun ViewGroup.inflateChild(layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, false)

@JvmName("inflateChildOf")
fun inflateChild(parent: ViewGroup, layoutId: Int): View = parent.inflateChild(layoutId)

/** Inflates a layout with no parent. */
@Suppress("UNCHECKED_CAST")
fun <T : View> inflateLayout(context: Context, layoutId: Int): T =
    LayoutInflater.from(context).inflate(layoutId, null) as T

fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

/** False for an empty name or a package the package manager cannot find. */
fun isPackageInstalled(packageName: String?): Boolean {
    if (packageName.isNullOrEmpty()) return false
    return try {
        ApplicationHolder.application!!.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }
}

/** Hides the soft keyboard of the focused view, if any. */
fun Activity.hideKeyboard() {
    val focus = currentFocus ?: window?.decorView ?: return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.hideSoftInputFromWindow(focus.windowToken, 0)
}

/** Milliseconds as elapsed time, e.g. 65000 gives "01:05". */
fun Long.formatDurationSeconds(): String =
    DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(this))
