package app.profile.photo

import app.model2.UserProfile

/** A profile tab page that reloads its list when the profile's user has been loaded or changed. */
interface UserCallback {
    fun onUserLoaded(user: UserProfile)
}
