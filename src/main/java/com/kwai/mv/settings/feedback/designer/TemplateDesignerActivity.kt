/*
 * Shows the designer feedback screen and, when its send button is tapped, opens an email app
 * addressed to a fixed recipient with a localized subject and an empty body; if no app can take
 * the request, a toast shows the address instead.
 */
package com.kwai.mv.settings.feedback.designer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.BaseActivity
import app.profile.album.MiscUtils
import app.factory.x2.LayoutRes
import app.factory.x2.StringIds
import app.factory.x2.ViewIds
import app.util2.ResourceUtils
import app.watermark.view.WatermarkHelper2

class TemplateDesignerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.activity_template_designer)

        WatermarkHelper2.applyLightStatusBar(this)

        findViewById<TextView>(ViewIds.send_email)!!.setOnClickListener {
            try {
                val uri = Uri.parse("mailto:designer@templates.example")
                // ACTION_SENDTO with a mailto URI matches only apps that handle that scheme; when
                // none is installed, startActivity throws, and the catch below turns that into a
                // toast.
                val mailIntent = Intent(Intent.ACTION_SENDTO, uri)
                val title = ResourceUtils.getString(StringIds.apply_to_designer)
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                mailIntent.putExtra(Intent.EXTRA_TEXT, "")
                startActivity(mailIntent)
            } catch (e: Exception) {
                // No mail app available: show the address instead
                MiscUtils.showToast("please send to : designer@templates.example")
            }
        }
    }

    override fun getPageName(): String = "DESIGNER"

}
