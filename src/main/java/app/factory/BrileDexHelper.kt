package app.factory

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.R
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.UnlockAdManager
import app.model2.MvTemplate
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.export.log.EditContext
import xyz.fenverio.ad.UnifiedAd

/**
 * Starts a make from a template through the template-type router (BrileDexRouterActivity): with
 * media already chosen it opens the editor on them, otherwise the screen of the template's type
 * (the shoot screen, face capture or the album picker, which hands the chosen media on). The make's source and placement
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

    /**
     * Starts a make with the caller's EditContext through the template-type router; [imagePaths]
     * skip the album picker. When the caller's start-making reward placement is on, the make
     * starts only after its rewarded unlock.
     */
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
        if (adPlacement != null && context is Activity && AdConfig2.isAdEnabled(adPlacement)) {
            UnlockAdManager.showUnlockDialog(context, adPlacement, template.id.toString(), R.string.ad_vip_unlock_guide,
                params.orEmpty(), object : UnifiedAd.DefaultUnifiedAdListener() {
                    override fun onAdClosed2() {
                        startRouter(context, template, editContext, imagePaths, params, requestCode)
                    }
                })
            return
        }
        startRouter(context, template, editContext, imagePaths, params, requestCode)
    }

    private fun startRouter(
        context: Context,
        template: MvTemplate,
        editContext: EditContext,
        imagePaths: List<String>?,
        params: Map<String, Any?>?,
        requestCode: Int
    ) {
        val intent = Intent(context, BrileDexRouterActivity::class.java)
            .putExtra("extra_template", template)
            .putExtra("key_export_context", editContext)
        if (!imagePaths.isNullOrEmpty()) intent.putStringArrayListExtra("extra_media_paths", ArrayList(imagePaths))
        params?.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else if (value != null) intent.putExtra(key, value.toString()) }
        if (context is Activity && requestCode > 0) {
            context.startActivityForResult(intent, requestCode)
        } else {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
