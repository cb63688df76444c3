package app.profile.edit

import androidx.lifecycle.Observer
import com.kwai.mv.profile.edit.ProfileEditActivity

class GenderObserver<T>(val activity: ProfileEditActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // A null value is shown as gender 0 rather than being skipped.
        ProfileEditActivity.showGender(activity, value as Int? ?: 0)
    }
}
