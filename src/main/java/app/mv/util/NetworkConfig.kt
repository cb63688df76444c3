/*
 * Process-wide settings; each must be assigned before first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package app.mv.util

import com.google.gson.Gson
import android.content.Context
import app.http.adapter.Reusable

object NetworkConfig {
    lateinit var appContext: Context
    lateinit var headerParams: Reusable.ReusableMarker
    lateinit var retrofitObservableDecoration: ObservableDecoration
    lateinit var gson: Gson
}
