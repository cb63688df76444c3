package app.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.analytics.EntrySource
import app.analytics.profile.ProfileEnterReporter
import app.model2.UserProfile
import app.model2.VideoModel
import app.user.session.UserManager
import com.kwai.mv.profile.ProfileActivity
import com.kwai.mv.profile.avatar.BigAvatarActivity
import java.util.Collections

/**
 * The profile service (registered for [ProfileListener]): builds the profile tab of the home
 * screen, opens profile pages, the big avatar and the profile editor, and reports each profile
 * entry.
 */
class ProfileNavigatorImpl : ProfileListener {

    /** The signed-in user's profile for the home screen's profile tab. */
    fun createHomeFragment(intent: Intent?): Fragment {
        val user = UserManager.getInstance().getUserInfo()
        val tab = intent?.data?.getQueryParameter("tab") ?: "private"
        return ProfileFragment.newInstance(
            EntrySource.HOME, user, user?.id?.toString() ?: "", tab, ProfileStyle.HOME
        )
    }

    /**
     * A `/myprofile` link shown in the home tab: reports the entry from a push, and the AI push
     * click when the link carries an `ai_type`, as the profile screen does for the same link.
     */
    fun handleTabUri(fragment: Fragment, uri: Uri?) {
        if (uri == null || fragment !is ProfileFragment) {
            return
        }
        ProfileEnterReporter.reportProfileEnter(EntrySource.PUSH, true)
        val type = uri.getQueryParameter("ai_type")?.toIntOrNull() ?: 0
        if (type != 0) {
            Analytics.logClick("Click", "AiPushClick", Collections.singletonMap("type", type))
        }
    }

    /** The link that opens the profile: the home's profile tab when tabs are on, else the home. */
    fun buildTabUri(isIndia: Boolean): Uri {
        return Uri.Builder()
            .scheme("mvmaster")
            .authority("com.kwai")
            .appendPath(if (isIndia) "myprofile" else "main")
            .build()
    }

    /** The profile editor for [user]; it returns the edited user as the "userinfo" extra. */
    fun createEditIntent(activity: Activity, user: UserProfile?): Intent {
        val intent = Intent()
        intent.setClassName(activity, EDIT_ACTIVITY)
        intent.putExtra("userinfo", user)
        return intent
    }

    /** Shows the user's avatar full screen. */
    fun openBigAvatar(context: Context, user: UserProfile) {
        context.startActivity(withNewTask(context, BigAvatarActivity.newIntent(context, user)))
    }

    /** Opens the profile of [user], on [defaultTab] when given. */
    fun openProfileForUser(context: Context, source: EntrySource, user: UserProfile?, defaultTab: String?) {
        ProfileEnterReporter.reportProfileEnter(source, isSelf(user))
        start(context, ProfileActivity.newIntent(context, user, user?.id?.toString(), source, defaultTab))
    }

    /** Opens the profile of the user with this id; the page loads the user itself. */
    fun openProfile(context: Context, source: EntrySource, userId: String) {
        ProfileEnterReporter.reportProfileEnter(source, UserManager.getInstance().isCurrentUserId(userId))
        start(context, ProfileActivity.newIntent(context, null, userId, source, null))
    }

    /** Opens the author of a feed video and reports the entry with the video. */
    fun openProfileFromFeed(context: Context, source: EntrySource, video: VideoModel?) {
        val user = video?.user ?: return
        ProfileEnterReporter.reportProfileEnter(source, isSelf(user), video, video.llsId)
        start(context, ProfileActivity.newIntent(context, user, user.id.toString(), source, null))
    }

    /** Opens [user]'s profile from a card showing [feed]; [type] is the entry type reported. */
    fun openProfileDetailed(context: Context, source: EntrySource, user: UserProfile?, feed: VideoModel?, llsid: Long, type: Int) {
        ProfileEnterReporter.reportProfileEnter(source, type == 1, feed, llsid)
        start(context, ProfileActivity.newIntent(context, user, user?.id?.toString(), source, null))
    }

    private fun isSelf(user: UserProfile?): Boolean = UserManager.getInstance().isCurrentUser(user)

    private fun start(context: Context, intent: Intent) {
        context.startActivity(withNewTask(context, intent))
    }

    private fun withNewTask(context: Context, intent: Intent): Intent {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    private companion object {
        /** The profile editor screen, named so the intent can be built where it is not linked in. */
        const val EDIT_ACTIVITY = "com.kwai.mv.profile.edit.ProfileEditActivity"
    }
}
