package app.factory

import android.app.Activity
import android.content.Intent
import app.model2.MvTemplate
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.export.log.EditContext

/**
 * Opens the MV editor (BrileDexActivity) for a template with the chosen media, under the extras
 * the editor reads: the template, the export context and the media paths.
 */
object BrileDexLauncher {

    @JvmStatic
    fun launch(activity: Activity, template: MvTemplate, editContext: EditContext, mediaPaths: List<String>) {
        val intent = Intent(activity, BrileDexActivity::class.java)
        intent.putExtra("key_mv_template", template)
        intent.putExtra("key_export_context", editContext)
        intent.putStringArrayListExtra("key_media_paths", ArrayList(mediaPaths))
        activity.startActivity(intent)
    }

    /** Hands the picked media of the album screen on to the editor. */
    @JvmStatic
    fun export(activity: Activity, template: MvTemplate, editContext: EditContext, mediaPaths: List<String>) {
        launch(activity, template, editContext, mediaPaths)
    }
}
