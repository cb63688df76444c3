/*
 * Handles leaving the shot screen. The back button forwards to the activity's back press. A
 * listener registered on the first bind sends back presses to handleBackPressed, which consumes
 * them while recording. When recorded content exists, it shows a discard confirmation whose OK
 * button finishes the activity. The button fades in on preview start and fades out on stop.
 */
package app.shot.controls

import android.app.Dialog
import app.camera.core.CameraDevice2.CameraState
import app.AppContext
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import app.profile.album.MiscUtils
import app.res.drawable2.R
import app.BackPressListener
import com.kwai.mv.widget.StateImageView
import java.lang.ref.WeakReference

class ShotBackFragment : ShotBaseFragment() {

    val backView: StateImageView by MiscUtils.lazyView(this, R.id.prev_button)

    /**
     * Returns true when it consumes the back press. With no shot manager, or with no recording
     * outside the recording state, it returns false. In the recording state it returns true
     * without showing a dialog.
     */
    private fun handleBackPressed(): Boolean {
        val shotManager = shotManager
        if (shotManager != null) {
            // 录制中直接拦截返回；未录制且没有已拍内容时不拦截
            if (shotManager.mShotLifecycleManager.state != CameraState.RecordingState) {
                if (!shotManager.hasRecording()) {
                    return false
                }
                val shotActivity = contextObject?.activity
                if (shotActivity != null) {
                    val dialogParams = CommonDialogFragment.DialogParams()
                    dialogParams.messageRes = R.string.discard_shot
                    dialogParams.positiveRes = R.string.ok
                    dialogParams.positiveListener = FinishOnClickListener(shotActivity)
                    dialogParams.negativeRes = R.string.cancel
                    dialogParams.negativeListener = null
                    val commonDialog = CommonDialogFragment()
                    var dialogFragment: androidx.fragment.app.DialogFragment = commonDialog
                    commonDialog.params = dialogParams
                    // The dialog is shown only while the activity is neither finishing nor
                    // destroyed. Even when it is not shown, the press is still consumed.
                    if (!shotActivity.isFinishing && !shotActivity.isDestroyed) {
                        // 复用已存在的对话框，避免重复弹出
                        val existing = shotActivity.supportFragmentManager.findFragmentByTag("ShotBackDialog") as? androidx.fragment.app.DialogFragment
                        if (existing != null) {
                            dialogFragment = existing
                        }
                        val dialog: Dialog? = dialogFragment.dialog
                        // A new CommonDialogFragment is neither added nor showing, so it gets
                        // shown. A fragment found under the tag is shown only if it is not added
                        // and has no visible dialog.
                        if ((dialog == null || !dialog.isShowing) && !dialogFragment.isAdded) {
                            dialogFragment.show(shotActivity.supportFragmentManager, "ShotBackDialog")
                        }
                        // The lifecycle callback gets the activity and a weak reference, so it
                        // does not keep the dialog fragment reachable.
                        val reference = WeakReference(dialogFragment)
                        AppContext.getApplication().registerActivityLifecycleCallbacks(
                            DialogDismissCallback(shotActivity, reference)
                        )
                    }
                }
            }
            return true
        }
        return false
    }


    override fun onPreviewStart() {
        MiscUtils.fadeIn(backView)
    }

    override fun onStop() {
        MiscUtils.fadeOut(backView)
    }

    override fun onBind2(model: ShotHolder, component: PanelContext) {
        super.onBind2(model, component)
        if (!isDataBound) {
            component.activity.addBackPressListener(object : BackPressListener {
                override fun onBackPressed(): Boolean {
                    return handleBackPressed()
                }
            })
        }
    }

    override fun onCreate() {
        backView.setOnClickListener { v ->
            val activity = contextObject?.activity ?: return@setOnClickListener
            activity.onBackPressed()
        }
    }

}
