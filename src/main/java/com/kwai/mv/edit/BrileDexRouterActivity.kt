/*
 * Routes an incoming edit request to the screen that fits its template. onCreate reads the
 * template and the edit context from the launching intent. It closes at once if either is missing
 * or if the activity is being recreated from saved state. Interactive templates on the old flow
 * open a web page, magic-face templates open the shooting screen, and Zao templates on the new
 * flow go to the face-detect launcher. Any other template opens the editor directly when media
 * paths were supplied; otherwise the template is saved and the album picker opens.
 */
package com.kwai.mv.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.AppConfig
import app.BaseActivity
import app.album.picker.AlbumCallback
import app.album.picker.AlbumNavigator
import app.analytics.PhotoUtils
import app.facedetect.FaceDetectService
import app.factory.BrileDexLauncher
import app.mv.template.database.TemplateSaver
import app.model2.MvTemplate
import app.net.client.RxSchedulers
import app.res.drawable2.ShotComponent
import app.res.drawable2.ShotIntentFactory
import app.res2.FaceDetectLauncher
import app.resources2.ResourceRefs
import app.service.ServiceLocator
import a.a.a.webbridge.WebActivityLauncher
import a.a.a.webbridge.WebLauncher
import com.kwai.mv.export.log.EditContext

class BrileDexRouterActivity : BaseActivity() {

    var template: MvTemplate? = null

    lateinit var editContext: EditContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance does not route again; it closes, so routing runs only on a fresh
        // launch.
        if (savedInstanceState != null) {
            finish()
            return
        }
        var startFlow = false
        // A failed or mistyped deserialization yields null, which falls through to the finish
        // below instead of crashing.
        val loadedTemplate = try {
            intent.getSerializableExtra("extra_template") as? MvTemplate
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (loadedTemplate != null) {
            this.template = loadedTemplate
            val exportContext = intent.getParcelableExtra<EditContext>("key_export_context")
            if (exportContext != null) {
                editContext = exportContext
                startFlow = true
            }
        }
        // Both the template and the edit context are required, because editContext is lateinit and
        // every branch below reads it.
        if (!startFlow) {
            finish()
            return
        }
        val mediaPaths: List<String> =
            intent.getStringArrayListExtra("extra_media_paths") ?: emptyList()
        // The assertion holds because startFlow is set only inside the branch that assigned
        // template.
        val template = this.template!!
        if (PhotoUtils.isInteractiveTemplate(template) && !AppConfig.useNewFlow) {
            val uri = StringBuilder()
                .append("https://h5.template-host.example/interactiveTemplate?webview=yoda&__launch_options__=%7B%22topBarPosition%22%3A%22none%22%2C%22topBarBgColor%22%3A%22black%22%2C%20%22webviewBgColor%22%3A%20%22%23050633%22%7D&tid=")
                .append(template.id)
                .append("&source=")
                .append(ResourceRefs.START_PK.source).toString()
            val intent = (ServiceLocator.get(WebLauncher::class.java) as WebActivityLauncher).createIntent(this, uri, "", "")
            startActivity(intent)
        } else if (PhotoUtils.isMagicFaceTemplate(template)) {
            startActivity(
                (ServiceLocator.get(ShotComponent::class.java) as ShotIntentFactory).createIntent(this, template, editContext)
            )
        } else if (PhotoUtils.isZaoTemplate(template) && AppConfig.useNewFlow) {
            (ServiceLocator.get(FaceDetectService::class.java) as FaceDetectLauncher).launch(this, template, editContext)
        } else {
            if (mediaPaths.isNotEmpty()) {
                BrileDexLauncher.launch(this, template, editContext, mediaPaths)
            } else {
                RxSchedulers.save(TemplateSaver(template))
                val intent = (ServiceLocator.get(AlbumCallback::class.java) as AlbumNavigator).createIntent(this, template, editContext)
                startActivity(intent)

            }
        }
    }

    /**
     * Coming back to this activity from the screen it launched closes it, so back navigation skips
     * the router.
     */
    override fun onRestart() {
        super.onRestart()
        finish()
    }

    override fun getPageName(): String {
        return "MV_EDIT_ROUTER"
    }

    companion object {

        /**
         * The intent carries no extras, so onCreate finds no template and finishes right away.
         */
        fun start(context: Context) {
            val intent = Intent(context, BrileDexRouterActivity::class.java)
            context.startActivity(intent)
        }

    }

}
