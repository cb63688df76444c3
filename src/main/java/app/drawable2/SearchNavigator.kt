/*
 * Implements SearchFeature by starting SearchActivity from the given context with a plain explicit
 * intent.
 */
package app.drawable2

import android.content.Context
import android.content.Intent
import com.kwai.mv.search.SearchActivity

class SearchNavigator: SearchFeature {

    fun openSearch(context: Context) {
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

}
