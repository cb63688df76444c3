/*
 * Builds an explicit Intent for ShotActivity that carries the template as extra_template and the
 * edit context as key_export_context. Nothing is started here, so the caller must launch the
 * Intent itself.
 */
package app.res.drawable2

import android.content.Context
import android.content.Intent
import app.model2.MvTemplate
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.ShotActivity

class ShotIntentFactory : ShotComponent {
    fun createIntent(
        context: Context,
        template: MvTemplate,
        logContext: EditContext
    ): Intent {
        val intent = Intent(context, ShotActivity::class.java)
        intent.putExtra("extra_template", template)
        intent.putExtra("key_export_context", logContext)
        return intent
    }
}
