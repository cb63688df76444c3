/*
 * Implements FavoriteRouter by starting FavoriteActivity from the context it is given.
 */
package app.favorite

import android.content.Context
import android.content.Intent
import com.kwai.mv.favorite.FavoriteActivity

class FavoriteRouterImpl : FavoriteRouter {
  fun openFavorites(context: Context) {
    context.startActivity(Intent(context, FavoriteActivity::class.java))
  }
}
