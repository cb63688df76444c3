package unnamed

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Closes a dialog from one of its views. [source] tells which view it serves (the edit effect
 * dialog uses 0 for its export button and 1 for the area around its panel); both close it.
 */
class DialogDismissClickListener(val source: Int, private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
