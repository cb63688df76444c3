/*
 * Shows a loading dialog with a fixed layout and a centered window, taking its cancel flags from
 * LoadingDialogParams. Cancel and dismiss events are forwarded to the listeners in params, and
 * these are cleared on destroy. Builder collects a cancel listener and hands its params object to
 * a new dialog.
 */
package app.dialog

import app.dialog2.AppDialog
import app.res.LayoutIds
import app.StyleRes

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LoadingDialog : AppDialog() {

  var params: LoadingDialogParams = LoadingDialogParams()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? =
      inflater.inflate(LayoutIds.dialog_design_loading, container, false)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.Design_Dialog_Fullscreen)
    val dialog = super.onCreateDialog(savedInstanceState)
    // With default params the dialog can be cancelled both by back and by touching outside.
    dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside)
    dialog.setCancelable(params.cancelable)
    return dialog
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val window = dialog?.window
    window?.setGravity(Gravity.CENTER)
  }

  override fun onCancel(dialog: DialogInterface) {
    params.cancelListener?.onCancel(dialog)
  }

  override fun onDismiss(dialog: DialogInterface) {
    // The fragment's own dismiss runs first (it does nothing when already dismissed); the listener
    // is notified either way.
    super.onDismiss(dialog)
    params.dismissListener?.onDismiss(dialog)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Because a built dialog shares the builder's params object, this also clears the listeners
    // seen through the builder.
    params.cancelListener = null
    params.dismissListener = null
  }

  class LoadingDialogParams(
      var cancelable: Boolean = true,
      var canceledOnTouchOutside: Boolean = true,
      var cancelListener: DialogInterface.OnCancelListener? = null,
      var dismissListener: DialogInterface.OnDismissListener? = null
  )

  class Builder {

    val params = LoadingDialogParams()

    fun setCancelListener(listener: DialogInterface.OnCancelListener): Builder {
      params.cancelListener = listener
      return this
    }

    fun build(): LoadingDialog {
      val dialog = LoadingDialog()
      // The builder's own params object is assigned rather than a copy, so later changes through
      // builder.params, or a second build, share that state with this dialog.
      dialog.params = params
      return dialog
    }
  }
}
