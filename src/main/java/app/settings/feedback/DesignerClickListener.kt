/*
 * Handles the apply-to-designer click according to the isIntel flag. It either opens the in-app
 * designer screen or starts a mail app with a prefilled subject, and then it logs the click.
 */
package app.settings.feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import app.AppConfig
import app.analytics.Analytics
import app.factory.x2.StringIds
import app.profile.album.MiscUtils
import app.util2.ResourceUtils
import com.kwai.mv.settings.feedback.designer.TemplateDesignerActivity

class DesignerClickListener(private val holder: FeedbackChannelHolder) : View.OnClickListener{
    override fun onClick(view: View) {
        if(AppConfig.isIntel){
            val intent = Intent(holder.activity, TemplateDesignerActivity::class.java)
            holder.activity.startActivity(intent)
        }else {

            // ACTION_SENDTO with a mailto URI targets mail apps. When no app can handle it,
            // startActivity throws, and the catch shows the address in a toast instead.
            try {
                val url = "mailto:designer@videoapp.example"
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                intent.putExtra(Intent.EXTRA_SUBJECT, ResourceUtils.getString(StringIds.apply_to_designer))
                intent.putExtra(Intent.EXTRA_TEXT, "")
                holder.activity.startActivity(intent)
            } catch (e: Exception) {
                MiscUtils.showToast("please send to : designer@videoapp.example")
            }
        }

        // The click is also logged after the toast fallback. An exception in the isIntel branch is
        // not caught, so it skips the log.
        Analytics.logClick("Click","ApplyDesign",null)

    }
}
