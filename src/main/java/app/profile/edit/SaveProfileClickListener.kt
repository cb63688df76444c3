package app.profile.edit

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.user.session.UserManager
import app.analytics.Analytics
import app.event.EventTracker
import app.model.gender.Gender
import app.model.gender.UserProfile
import app.profile.ResourceIds
import app.profile.album.MiscUtils
import com.kwai.mv.profile.edit.ProfileEditActivity
import com.braderia.drabelia.dialog.BlockLoadingDialog
import org.greenrobot.eventbus.EventBus

class SaveProfileClickListener(val activity: ProfileEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If reading the text throws, the name stays empty and the length check below stops the
        // save.
        var result: String = ""
        try {
            // Strip leading and trailing control characters and spaces
            result = ProfileEditActivity.nameEdit(activity).getText().toString().trim { it <= ' ' }
        } catch(e: Exception) {
            e.printStackTrace()
        }

        // The name must be 1 to 20 characters after trimming. Otherwise the click does nothing and
        // shows no message.
        if ( TextUtils.isEmpty(result) || result.length > 20 ) {
            return
        }

        activity.loadingDialog = BlockLoadingDialog(activity)
        activity.loadingDialog!!.show()
        // When the activity has no avatar URL set, the session user's avatar is sent instead.
        if (TextUtils.isEmpty(activity.avatarUrl)) {
            val user = UserManager.getInstance().getUserInfo()
            activity.avatarUrl = user.avatar
        }

        val name = result
        val viewModel = activity.viewModel as ProfileEditViewModel
        viewModel.saveProfile(name, activity.avatarUrl)
                .subscribe({ response ->
                    val act = activity

                    UserManager.getInstance().saveUserIdentity(name, act.avatarUrl)
                    EventBus.getDefault().post(EventTracker(UserManager.getInstance().getUserInfo()))
                    act.userInfo().name = name
                    act.userInfo().avatar = act.avatarUrl
                    // attr is replaced by a new object, so any attributes not copied below are
                    // missing from the returned profile.
                    act.userInfo().attr = UserProfile()
                    // The stored gender value indexes the Gender enum, so 2 selects the third
                    // constant and null maps to index 0.
                    act.userInfo().attr?.gender = Gender.values()[viewModel.gender.value ?: 0]
                    act.userInfo().attr?.birthday = viewModel.birthday.value
                    act.userInfo().attr?.bio = viewModel.bio.value
                    act.userInfo().attr?.location = viewModel.location.value?.id ?: 0L
                    act.userInfo().attr?.locationName = viewModel.location.value?.name

                    val resultIntent = Intent()
                    resultIntent.putExtra("userinfo", act.userInfo())
                    act.setResult(Activity.RESULT_OK, resultIntent)
                    act.finish()

                    Analytics.logClick("ProfileEditReplaceAvatarSuccess", null)
                    act.loadingDialog?.dismiss()
                }, { error ->
                    MiscUtils.showResToast(ResourceIds.network_error_remind)
                    activity.loadingDialog?.dismiss()
                })
    }
}
