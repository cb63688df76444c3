/*
 * Entry activity that takes a deep-link URI from its intent, logs it and hands it to the handler
 * that UriRouter finds. First it checks whether the fallback activity already heads a running
 * task. That result decides whether the fallback is launched beneath the target, or alone on
 * failure. Every failure, from super.onCreate to an unresolvable URI, ends in
 * openFallbackAndFinish.
 */
package com.kwai.mv.router

import app.analytics.Analytics
import app.factory.u2.UriRouter
import a.a.a.u2.f.blacklistnav.BlacklistIntents

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.kwai.xyz.push.core.GalroRen

import java.util.Collections

import androidx.appcompat.app.AppCompatActivity


class RouterActivity : AppCompatActivity() {
    private fun openFallbackAndFinish(startedAppBefore: Boolean) {
        // The fallback starts only if it is not already running, and the router finishes in every
        // case.
        if (!startedAppBefore) {
            startActivity(BlacklistIntents.createFallbackIntent(this))
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val startedAppBefore =
            try {
                val fallbackIntent = BlacklistIntents.createFallbackIntent(this)
                val fallbackActivity = fallbackIntent.resolveActivity(packageManager)
                // Checks up to 10 running tasks. The result is true only when the fallback
                // resolves to an activity and one of those tasks has it as base activity. Any
                // exception counts as not started.
                fallbackActivity != null && (getSystemService(ACTIVITY_SERVICE) as? ActivityManager)
                    ?.getRunningTasks(10)
                    ?.any { it.baseActivity == fallbackActivity } == true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        try {
            // A failure in the platform onCreate still routes to the fallback instead of crashing
            // the launch.
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()

            openFallbackAndFinish(startedAppBefore)
            return
        }

        val uri = intent.data
        if (uri == null) {
            openFallbackAndFinish(startedAppBefore)
            return
        }

        // Links opened from a push are reported to GalroRen before routing.
        if (intent.data?.getQueryParameter("mv_router_from") == "push") {
            GalroRen.onPushClicked(intent)
        }

        Analytics.logEvent(
            "State",
            "DeepLink",
            Collections.singletonMap("uri", uri.toString())
        )


        val handler = UriRouter.resolve(uri)
        if (handler == null) {
            openFallbackAndFinish(startedAppBefore)
            return
        }

        val intent = handler.createIntent(this, uri)
        // Otherwise both are started in one call, with the fallback first so it sits beneath the
        // target in the back stack.
        if (startedAppBefore || handler.requiresLogin()) {
            // already has the fallback activity running
            startActivity(intent)
        } else {
            startActivities(arrayOf(BlacklistIntents.createFallbackIntent(this), intent))
        }

        finish()
    }

    companion object {
        /** Opens [uri] through this router; false when no activity could be started. */
        @JvmStatic
        fun launch(context: Context, uri: String): Boolean {
            return try {
                context.startActivity(Intent(context, RouterActivity::class.java).setData(Uri.parse(uri)))
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
