package a.a.a.rate

import android.view.View

/**
 * The rating dialog's two buttons: type 0 is the close button, type 1 submits the chosen stars.
 * Either way the dialog closes, and its onDismiss sends the result (stars only when submitted).
 */
class RateClickListener(
        private val type: Int,
        private val fragment: RateDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == 1) {
            fragment.submitted = true
        }
        fragment.dismissAllowingStateLoss()
    }
}
