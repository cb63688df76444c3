/*
 * Guards leaving the edit screen behind a confirmation dialog. Both the on-screen back button and
 * the activity's back-press chain lead to showExitDialog: the button calls the activity's
 * onBackPressed, and the listener registered in onBind turns a back press into onBackClicked. The
 * dialog's positive action finishes the session's activity. The dialog fragment is looked up under
 * the tag "EditBackDialog", so a repeated press does not show it again while it is added.
 */
package app.editor.preview

import android.view.View
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.dialog.CommonDialogFragment
import app.dialog.CommonDialogFragment.DialogParams
import app.dialog.DialogDismissCallback
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.res3.R
import app.profile.album.lazyView
import java.lang.ref.WeakReference

class BackPresenter : Presenter<MvTemplate?, EditSession?>() {
    private val backView by lazyView<View>(R.id.prev_button)

    /**
     * Exposes the presenter's context as the session. It is nullable, so callers check it before
     * use.
     */
    val model: EditSession?
        get() = context

    fun onBackClicked() {
        showExitDialog()
    }

    fun showExitDialog() {
        val dialogParams = DialogParams()
        dialogParams.messageRes = R.string.leave_edit_page
        dialogParams.positiveRes = R.string.ok
        // Reads the session at click time rather than capturing it, and finishes the activity only
        // if a session is still there.
        dialogParams.positiveListener = View.OnClickListener { view: View? ->
            val model = model
            model?.activity?.finish()
        }
        dialogParams.negativeRes = R.string.cancel
        dialogParams.negativeListener = null

        val commonDialog = CommonDialogFragment()
        commonDialog.params = dialogParams

        // Throws if called before a session is bound. The dialog is built above, but the check
        // below returns without showing it when the activity is finishing or destroyed.
        val model = model!!
        val activity = model.activity
        if (activity.isFinishing() || activity.isDestroyed()) {
            return
        }

        // Reuse a dialog already registered under the tag
        var editDialog: DialogFragment? = null
        val candidate = activity.supportFragmentManager.findFragmentByTag("EditBackDialog")
        if (candidate is DialogFragment) {
            editDialog = candidate
        }

        // Falls back to the freshly built dialog only when no dialog fragment sits under the tag,
        // so an existing one keeps its own params.
        if (editDialog == null) {
            editDialog = commonDialog
        }

        // show
        if (!(editDialog.dialog?.isShowing == true) && !editDialog.isAdded) {
            // Shown only when the dialog is neither showing nor added, so a second back press
            // while it is up adds no second fragment.
            editDialog.show(activity.supportFragmentManager, "EditBackDialog")
        }

        // Gives DialogDismissCallback the activity and a weak reference to the dialog through
        // application-wide lifecycle callbacks. This runs on every call, even when nothing new was
        // shown.
        AppContext.getApp().registerActivityLifecycleCallbacks(DialogDismissCallback(activity, WeakReference(editDialog)))
    }

    override fun onBind(model: MvTemplate, context: EditSession) {
        val editContext = context!!.activity
        // Routes the activity's back presses to this presenter; BackPressListener returns true for
        // each press and opens the exit dialog.
        editContext.addBackPressListener(BackPressListener(this))
    }

    override fun onCreate() {
        // The on-screen button goes through the activity's onBackPressed rather than opening the
        // dialog directly.
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val model = model
                model?.activity?.onBackPressed()
            }
        })
    }
}
