package app.profile.avatar

import android.app.Activity

/** Caller context of the big avatar page: the activity that shows the avatar and closes on a tap. */
class BigAvatarTarget(val activity: Activity)
