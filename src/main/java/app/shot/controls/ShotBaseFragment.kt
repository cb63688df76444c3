package app.shot.controls

import app.camera.proto.ErrorCode
import app.mvp.presenter.Presenter
import app.ui.state.ShotStateListener
import com.kwai.mv.shot.manager.ShotManager

/**
 * All lifecycle callbacks are empty here, so subclasses override only the ones they need.
 */
abstract class ShotBaseFragment : Presenter<ShotHolder, PanelContext>(), ShotStateListener {

    var shotManager: ShotManager? = null

    /**
     * The isDataBound guard keeps this listener from being added again when the presenter is bound
     * a second time. The bind then goes on to onBind, for panels written against it.
     */
    override fun onBind2(model: ShotHolder, component: PanelContext) {
        if (!isDataBound) {
            shotManager = component.shotManager
            shotManager!!.mShotLifecycleManager.addListener(this)
        }
        super.onBind2(model, component)
    }

    /**
     * Throws if this is called before bind has set shotManager.
     */
    val duration: Long
        get() = shotManager!!.lastUpdateTime

    override fun onPreviewStart() {

    }

    override fun onRecordPause() {

    }

    override fun onExportStart() {

    }

    override fun onStop() {}

    override fun onRecordResume() {}

    override fun onRecordStart() {

    }

    override fun onPreviewStop() {

    }

    override fun onRecordError(error: ErrorCode, exception: Exception) {

    }

    override fun onExportStop() {

    }

    override fun onExportDone() {
    }

    override fun onRelease() {
    }
}
