package app.dialog

import android.view.View

/**
 * The buttons of CommonDialogFragment: 0 is the close button, 1 the negative and 2 the positive
 * one. The negative and positive buttons pass the tap to the listener their params hold, then
 * every button closes the dialog.
 */
class DialogButtonClickListener(
        private val button: Int,
        private val fragment: CommonDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (button) {
            1 -> fragment.params.negativeListener?.onClick(v)
            2 -> fragment.params.positiveListener?.onClick(v)
        }
        fragment.dismissAllowingStateLoss()
    }
}
