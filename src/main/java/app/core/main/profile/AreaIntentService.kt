package app.core.main.profile

import android.content.Context
import android.content.Intent
import app.model2.UserProfile
import com.kwai.mv.profile.edit.ProfileEditActivity

/** Builds the intent back to the screen that asked for an area (the profile editor). */
interface AreaIntentService {
    fun createIntent(context: Context, user: UserProfile?): Intent
}

/**
 * Opens the profile editor. The user goes under "userinfo" when given; a null user is for an
 * editor already in the task, which keeps the intent it was started with.
 */
open class AreaIntentFactory : AreaIntentService {
    override fun createIntent(context: Context, user: UserProfile?): Intent {
        val intent = Intent(context, ProfileEditActivity::class.java)
        if (user != null) {
            intent.putExtra("userinfo", user)
        }
        return intent
    }
}

/** The implementation PluginManager hands out for [AreaIntentService] (the interface's name + "Impl"). */
class AreaIntentServiceImpl : AreaIntentFactory()
