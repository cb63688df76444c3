package app.mv.core.export

import android.text.Editable
import android.text.TextWatcher
import com.kwai.mv.activity.ExportCompletedActivity

/**
 * Keeps the description submit button of the export result page enabled only while the
 * description holds some non-blank text.
 */
class ExportTextWatcher(private val activity: ExportCompletedActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.featureMeSubmitButton.isEnabled = !s.isNullOrBlank()
    }
}
