package app.factory

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ad.AdPlacement
import app.album.picker.AlbumNavigator
import app.model2.MvTemplate
import app.resources2.impl.MvEntryComponentImpl
import com.kwai.mv.export.log.EditContext

/**
 * Starts a make from a template: with media already chosen it opens the editor on them, otherwise
 * the album picker, which hands the chosen media on to the editor. The make's source and placement
 * are written into its EditContext for the make's log events.
 */
object BrileDexHelper {

    /** Starts a make from [source] (the screen's name) with a fresh EditContext. */
    @JvmStatic
    @JvmOverloads
    fun startMakeFromSource(
        context: Context?,
        template: MvTemplate?,
        source: String,
        adPlacement: AdPlacement? = null,
        params: Map<String, Any?>? = null,
        fromVideo: Any? = null,
        requestCode: Int = 0
    ) {
        val editContext = EditContext()
        editContext.source = source
        if (fromVideo != null) editContext.exportFrom = source
        startMakeWithParams(context, template, editContext, null, adPlacement, params, requestCode)
    }

    /** Starts a make with the caller's EditContext; [imagePaths] skip the album picker. */
    @JvmStatic
    @JvmOverloads
    fun startMakeWithParams(
        context: Context?,
        template: MvTemplate?,
        editContext: EditContext,
        imagePaths: List<String>? = null,
        adPlacement: AdPlacement? = null,
        params: Map<String, Any?>? = null,
        requestCode: Int = 0
    ) {
        if (context == null || template == null) return
        if (adPlacement != null && editContext.bizId.isEmpty()) editContext.bizId = adPlacement.name
        if (!imagePaths.isNullOrEmpty() && context is Activity) {
            MvEntryComponentImpl.INSTANCE.launchGenerate(context, template, imagePaths, editContext, false)
            return
        }
        val intent = AlbumNavigator().createIntent(context, template, editContext)
        params?.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else if (value != null) intent.putExtra(key, value.toString()) }
        if (context is Activity && requestCode > 0) {
            context.startActivityForResult(intent, requestCode)
        } else {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
