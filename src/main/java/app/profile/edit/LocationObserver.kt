package app.profile.edit

import androidx.lifecycle.Observer
import com.kwai.mv.indiaarea.AreaModel
import com.kwai.mv.profile.edit.ProfileEditActivity

class LocationObserver<T>(val activity: ProfileEditActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // A null area sets null text, which clears the location field.
        ProfileEditActivity.locationText(activity).setText((value as AreaModel?)?.name)
    }
}
