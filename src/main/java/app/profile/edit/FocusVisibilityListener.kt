/*
 * Shows the activity's focus tip view while the watched view has focus and removes it from the
 * layout otherwise.
 */
package app.profile.edit

import android.view.View
import com.kwai.mv.profile.edit.ProfileEditActivity

class FocusVisibilityListener(val activity: ProfileEditActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        ProfileEditActivity.focusTipView(activity).setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
    }
}
