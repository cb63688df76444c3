/*
 * Lets the user remove the last recorded segment after confirming in a dialog. The delete button
 * hides on record start and on stop, and returns on pause. showDeleteDialog shows a confirmation
 * under the tag RecordDeleteDialog, with a ShotClickListener on OK. deleteLastSegment removes the
 * newest segment and posts NotifyStartRunnable once no segments remain.
 */
package app.shot.controls

import androidx.fragment.app.DialogFragment
import app.AppContext
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import app.profile.album.fadeIn
import app.profile.album.fadeOut
import app.profile.album.lazyView
import app.res.drawable2.StringRes
import app.res.drawable2.ViewIds
import app.ui.state.NotifyStartRunnable
import app.util4.MainHandler
import com.kwai.mv.shot.manager.ShotManager
import com.kwai.mv.widget.StateImageView
import java.lang.ref.WeakReference

class DeletePresenter : ShotBaseFragment() {
    private val deleteView: StateImageView by lazyView(ViewIds.delete_view)

    override fun onCreate() {
        deleteView.setOnClickListener { showDeleteDialog() }
    }

    override fun onStop() {
        fadeOut(deleteView)
    }

    override fun onRecordPause() {
        fadeIn(deleteView)
    }

    override fun onRecordStart() {
        fadeOut(deleteView)
    }

    private fun showDeleteDialog() {
        if (shotManager == null) {
            return
        }
        val params = CommonDialogFragment.DialogParams()
        params.messageRes = StringRes.delete_last_record_segment
        params.negativeRes = StringRes.cancel
        params.negativeListener = null
        params.positiveRes = StringRes.ok
        params.positiveListener = ShotClickListener(this)
        val dialog = CommonDialogFragment()
        dialog.params = params
        val activity = context!!.activity
        // The check comes before the fragment manager is used, so a finishing or destroyed
        // activity gets no dialog transaction.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag("RecordDeleteDialog")
        // Reuses a DialogFragment already registered under the tag, so repeated taps don't stack
        // dialogs; the new dialog is used only when none exists.
        val appDialog = if (fragment is DialogFragment) fragment else dialog
        if (appDialog.dialog?.isShowing != true && !appDialog.isAdded) {
            appDialog.show(fragmentManager, "RecordDeleteDialog")
        }
        // Registers a DialogDismissCallback for this activity that holds the dialog through a
        // WeakReference, so the callback does not keep the dialog reachable.
        AppContext.getApp().registerActivityLifecycleCallbacks(DialogDismissCallback(activity, WeakReference(appDialog)))
    }

    fun deleteLastSegment() {
        val shotManager: ShotManager? = shotManager
        if (shotManager != null) {
            val recordManager = shotManager.recordManager
            recordManager.segments.removeLastSegment()
            // Once the last segment is gone, the start state is notified through the main handler.
            if (recordManager.segments.hasNoSegments()) {
                MainHandler.handler.post(NotifyStartRunnable(recordManager))
            }
        }
    }
}
