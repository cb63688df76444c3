/*
 * Shows an alert dialog whose layout, texts, icon, buttons and cancel behavior all come from a
 * DialogParams set before the fragment is shown. onCreateDialog applies the style and cancel
 * flags, and onActivityCreated animates, centers and sizes the window. onViewCreated reveals only
 * the close button, icon, title, message and buttons that params supply, and wires each button
 * click to a DialogButtonClickListener built with its id and this fragment. Cancel and dismiss
 * events are forwarded to the listeners in params, which onDestroy clears.
 */
package app.dialog

import app.dialog2.AppDialog
import app.profile.album.MiscUtils
import app.res.LayoutIds
import app.StyleRes
import app.res.ViewIds

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

open class CommonDialogFragment : AppDialog() {

  /**
   * Layout, texts and flags are read while the dialog and view are created, while the cancel and
   * dismiss listeners are read only when those events fire.
   */
  var params: DialogParams = DialogParams()

  /**
   * Inflates params.layoutRes; any view id that onViewCreated looks up for a supplied part must
   * exist in that layout, or the !! lookup throws.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? = inflater.inflate(params.layoutRes, container, false)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // setStyle has to run before super.onCreateDialog, which builds the dialog with the theme that
    // setStyle records.
    setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.Design_Dialog_Fullscreen)
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside)
    dialog.setCancelable(params.cancelable)
    return dialog
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val window = dialog?.window
    window?.setWindowAnimations(StyleRes.Theme_SlideBottom)
    window?.setGravity(Gravity.CENTER)
    // Width is the real screen width minus dpToPx(90f); for example, 1080 and 270 give 810, and
    // the height wraps the content.
    window?.setLayout(MiscUtils.getRealScreenWidth() - MiscUtils.dpToPx(90f),
        ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // button ids for the click listener: 0 close, 1 negative, 2 positive
    if (params.showCloseButton) {
      val closeButton = this.view!!.findViewById<View>(ViewIds.close_view)!!
      closeButton.visibility = View.VISIBLE
      closeButton.setOnClickListener(DialogButtonClickListener(0, this@CommonDialogFragment))
    }
    if (params.icon != null) {
      val iconView = this.view!!.findViewById<ImageView>(ViewIds.image_view)!!
      iconView.visibility = View.VISIBLE
      iconView.setImageDrawable(params.icon)
    }
    // Text wins over the resource: a non-empty title is shown, otherwise titleRes; with an empty
    // title and titleRes 0 the view keeps its inflated visibility.
    if (!params.title.isNullOrEmpty() || params.titleRes != 0) {
      val titleView = this.view!!.findViewById<TextView>(ViewIds.title_view)!!
      titleView.visibility = View.VISIBLE
      if (params.title.isNullOrEmpty()) {
        titleView.setText(params.titleRes)
      } else {
        titleView.setText(params.title)
      }
    }
    // The same text-over-resource rule applies to the message.
    if (!params.message.isNullOrEmpty() || params.messageRes != 0) {
      val messageView = this.view!!.findViewById<TextView>(ViewIds.message_view)!!
      messageView.visibility = View.VISIBLE
      if (params.message.isNullOrEmpty()) {
        messageView.setText(params.messageRes)
      } else {
        messageView.setText(params.message)
      }
    }
    // Buttons follow the same rule, and only a button that is made visible gets a click listener.
    if (!params.negativeText.isNullOrEmpty() || params.negativeRes != 0) {
      val negativeView = this.view!!.findViewById<TextView>(ViewIds.negative_view)!!
      negativeView.visibility = View.VISIBLE
      if (params.negativeText.isNullOrEmpty()) {
        negativeView.setText(params.negativeRes)
      } else {
        negativeView.setText(params.negativeText)
      }
      negativeView.setOnClickListener(DialogButtonClickListener(1,
          this@CommonDialogFragment))
    }
    if (!params.positiveText.isNullOrEmpty() || params.positiveRes != 0) {
      val positiveView = this.view!!.findViewById<TextView>(ViewIds.positive_view)!!
      positiveView.visibility = View.VISIBLE
      if (params.positiveText.isNullOrEmpty()) {
        positiveView.setText(params.positiveRes)
      } else {
        positiveView.setText(params.positiveText)
      }
      positiveView.setOnClickListener(DialogButtonClickListener(2,
          this@CommonDialogFragment))
    }
  }

  /**
   * Only the cancel listener is notified here; the dismiss side is handled in onDismiss.
   */
  override fun onCancel(dialog: DialogInterface) {
    params.cancelListener?.onCancel(dialog)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    params.dismissListener?.onDismiss(dialog)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing the listeners drops the references params holds once the fragment is gone, so a
    // params object reused for another dialog needs its listeners set again.
    params.cancelListener = null
    params.dismissListener = null
  }

  class DialogParams(
      var layoutRes: Int = LayoutIds.dialog_design_alert,
      var showCloseButton: Boolean = false,
      var cancelable: Boolean = true,
      var canceledOnTouchOutside: Boolean = true,
      var title: CharSequence? = null,
      var titleRes: Int = 0,
      var message: CharSequence? = null,
      var messageRes: Int = 0,
      var icon: Drawable? = null,
      var positiveText: CharSequence? = null,
      var positiveRes: Int = 0,
      var positiveListener: View.OnClickListener? = null,
      var negativeText: CharSequence? = null,
      var negativeRes: Int = 0,
      var negativeListener: View.OnClickListener? = null,
      var cancelListener: DialogInterface.OnCancelListener? = null,
      var dismissListener: DialogInterface.OnDismissListener? = null
  )
}
