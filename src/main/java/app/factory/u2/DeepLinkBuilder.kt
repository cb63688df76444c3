package app.factory.u2

import android.net.Uri

/**
 * Builds the deep links (`mvmaster://…`) that the app's own notifications open. A push's link is
 * marked with `mv_router_from=push`, which the router reads to report the push as clicked.
 */
class DeepLinkBuilder {

    /** [link] with its `mv_router_from` parameter set to `push` (an earlier value is replaced). */
    fun withPushSource(link: String): Uri {
        val uri = Uri.parse(link)
        if (uri.isOpaque) {
            return uri
        }
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            if (name == KEY_ROUTER_FROM) {
                continue
            }
            for (value in uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value)
            }
        }
        return builder.appendQueryParameter(KEY_ROUTER_FROM, SOURCE_PUSH).build()
    }

    companion object {
        private const val KEY_ROUTER_FROM = "mv_router_from"
        private const val SOURCE_PUSH = "push"

        @JvmStatic
        val instance = DeepLinkBuilder()
    }
}
