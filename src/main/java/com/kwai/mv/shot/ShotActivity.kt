/*
 * Runs the recording screen for one MvTemplate. onCreate needs a template and an EditContext from
 * the intent and reports the page with a bundle built from both. It then builds a ShotPresenterSet
 * and a PanelContext and binds the template through them. switchTemplate later rebinds the same
 * presenter to another template, and onDestroy tears down the presenter and the camera manager's
 * state.
 */
package com.kwai.mv.shot

import android.os.Bundle
import android.view.View
import app.BaseActivity
import app.analytics.TemplateBundleHelper
import app.model2.MvTemplate
import app.LayoutRes
import app.res.drawable2.ViewIds
import app.shot.controls.PanelContext
import app.shot.controls.ShotHolder
import app.shot.controls.ShotPresenterSet
import com.kwai.kanas.Kanas
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.manager.ShotManager

class ShotActivity : BaseActivity() {

    var presenter: ShotPresenterSet? = null

    var controller: PanelContext? = null

    var template: MvTemplate? = null

    var exportContext: EditContext? = null

    /**
     * Only valid after onCreate has set controller. The source is set and the session reset before
     * the page bundle is built from the edit context.
     */
    fun switchTemplate(template: MvTemplate) {
        this.template = template
        controller!!.editContext.setSource("MagicList")
        controller!!.editContext.resetSession()
        Kanas.get().setCurrentPage(getPageName(), TemplateBundleHelper.buildTemplateBundle(controller!!.editContext, template))
        presenter?.bind(ShotHolder(template), controller!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the saved state before super.onCreate leaves nothing for it to restore.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)

        try {
            // A failed read, or a value of another type, leaves template null, and the checks
            // below then end in finish.
            template = intent.getSerializableExtra("extra_template") as? MvTemplate
        } catch (e : Exception){
            e.printStackTrace()
        }

        var ok = true
        if (null == template) {
            ok = false
        } else {
            exportContext = intent.getParcelableExtra("key_export_context")
            if (exportContext == null) {
                ok = false
            } else {
                val bundle = TemplateBundleHelper.buildTemplateBundle(exportContext!!, template!!)
                Kanas.get().setCurrentPage(getPageName(), bundle)
            }
        }

        if (!ok) {
            finish()
            return
        }

        setContentView(LayoutRes.activity_mv_shot)

        // Picks the presenter variant for the magic face template type.
        val isMagicFace = template?.templateType == "mv_pic_text_magic_face"

        presenter = ShotPresenterSet(isMagicFace)
        presenter!!.attachView(findViewById<View>(ViewIds.root_container)!!)

        controller = PanelContext(this, exportContext!!)
        presenter!!.bind(ShotHolder(template!!), controller!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy2()
        if (null != controller) {
            val manager: ShotManager? = controller!!.shotManager
            if (null != manager) {
                // Release the camera and drop cached recording state
                if (manager.cameraOpened) {
                    manager.cameraKit.release()
                }
                // Listeners and segments are cleared and the event bus is dropped, so the manager
                // holds no references to callers after the activity is gone.
                manager.mShotLifecycleManager.listeners.clear()
                val store = manager.recordManager.segments
                store.listeners.clear()
                store.segments.clear()
                manager.mTimeline.listeners.clear()
                manager.recordManager.listeners.clear()
                manager.eventBus = null
            }
        }
    }

    override fun getPageName(): String = "RECORD_CAMERA"

}
