package app.factory.u2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dimens.DefaultHomeNavigator
import app.dimens.HomeNavigator
import app.service.ServiceLocator
import com.kwai.mv.activity.BrileDexPreStartActivity
import com.kwai.mv.activity.VideoDetailPreStartActivity
import com.kwai.mv.message.MessageActivity

/**
 * Maps a deep link (`mvmaster://…/<path>`) to the screen that opens it. The home paths go to the
 * activity the home navigator names; the screen then reads the rest of the link itself.
 */
object UriRouter {

    /** Opens one path: the screen's class, and whether it needs a signed-in user. */
    class Route(
        val path: String,
        private val login: Boolean,
        private val target: () -> Class<*>
    ) {
        /** The screen with the link as its data. */
        fun createIntent(context: Context, uri: Uri): Intent = Intent(context, target()).setData(uri)

        fun requiresLogin(): Boolean = login
    }

    private fun home(): DefaultHomeNavigator = ServiceLocator.get(HomeNavigator::class.java) as DefaultHomeNavigator

    private val routes = listOf(
        Route("/main", false) { home().getDefaultActivityClass() },
        Route("/library", false) { home().getDefaultActivityClass() },
        Route("/myprofile", false) { home().getDefaultActivityClass() },
        Route("/feed", false) { home().getFeedActivityClass() },
        Route("/explore", false) { home().getHomeActivityClass() },
        Route("/notice", true) { MessageActivity::class.java },
        Route("/briledex", false) { BrileDexPreStartActivity::class.java },
        Route("/videodetail", false) { VideoDetailPreStartActivity::class.java }
    )

    /** The route for the link's path, or null when no screen opens it. */
    @JvmStatic
    fun resolve(uri: Uri): Route? = routes.firstOrNull { it.path == uri.path }
}
