package app

import android.content.Context

/**
 * Wraps an activity's base context before it is attached (set in AttachContextHolder, for
 * example to apply the app's own locale).
 */
interface ContextWrapperProvider {
    fun wrap(base: Context): Context
}
