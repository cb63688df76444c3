/*
 * ServiceHolder contract for building an Intent that opens search from a context.
 */
package app.search.api

import android.content.Context
import android.content.Intent
import app.service.ServiceHolder

interface SearchRouter : ServiceHolder {
    fun createIntent(context: Context): Intent
}
