/*
 * A clickable text span that, when tapped, opens the privacy policy in a web screen and draws its
 * text in a fixed blue.
 */
package app.zao.effect

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.service.ServiceLocator
import a.a.a.webbridge.WebActivityLauncher
import a.a.a.webbridge.WebLauncher
import app.AppConfig
import app.StringResources
import app.util2.ResourceUtils

class PrivacyPolicySpan(context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = widget.context
        // In debug builds the intent gets a fixed policy URL and an empty last argument; otherwise
        // the URL is empty and the last argument is "privacy_entrance".
        if (AppConfig.debug) {
            (ServiceLocator.resolve(WebLauncher::class.java) as WebActivityLauncher).createIntent(context,
                    "http://api.app-host.example/privacy.html", ResourceUtils.getString(StringResources.privacy_policy), "")
        } else {
            (ServiceLocator.resolve(WebLauncher::class.java) as WebActivityLauncher).createIntent(context,
                    "", ResourceUtils.getString(StringResources.privacy_policy), "privacy_entrance")
        }.apply { context.startActivity(this) }
    }

    override fun updateDrawState(paint: TextPaint) {
        // The base call applies the link color and underline first, so only the color is replaced
        // and the underline stays.
        super.updateDrawState(paint)
        paint.color = Color.parseColor("#5C9BFF")
    }

}
