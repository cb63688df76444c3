/*
 * Enables the next button only while the pin-code field holds exactly six characters, and rechecks
 * this on every text change.
 */
package app.settings.challenge

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.factory.x2.ViewIds
import com.kwai.mv.settings.challenge.VideoCodeInputActivity

class VideoCodeTextWatcher(private val activity : VideoCodeInputActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val nextBtn = activity.findViewById<TextView>(ViewIds.next_btn)
        val input = activity.findViewById<EditText>(ViewIds.pin_code_view)
        // Both views are looked up on each change, and !! throws if either is missing. For
        // example, five characters disable the button, six enable it, and seven disable it again.
        nextBtn!!.isEnabled = input!!.text?.length == 6
    }
}
