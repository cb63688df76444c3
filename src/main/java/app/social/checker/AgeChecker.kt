/*
 * Gates a checker chain on the current user's age. Adults pass through, a missing user fails the
 * chain, and a younger user sees a dialog. That dialog either fails the chain or opens profile
 * editing. When the editor returns an updated profile, the stored user is replaced and the same
 * chain is checked again, so the age test repeats against the new birthday.
 */
package app.social.checker

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.BaseActivity
import app.OnActivityResultListener
import app.StringResources
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import app.model.gender.ProfileFormatter
import app.model2.UserProfile
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.social.checker.base.Checker
import app.social.checker.base.CheckerChain
import app.social.state.CurrentUser
import app.util2.ResourceUtils
import app.service.ServiceLocator
import java.lang.ref.WeakReference

class AgeChecker(private val activity: BaseActivity) : Checker() {

    companion object {
        private const val MIN_AGE = 18
        private const val REQUEST_CODE_EDIT_PROFILE = 10021
    }

    /**
     * Holds the chain waiting on the profile editor; it is set when the edit button is clicked.
     */
    private var pendingChain: CheckerChain? = null

    override fun check(chain: CheckerChain) {
        val user = CurrentUser.currentUser

        if (user == null) {
            chain.callback.onFailure()
            return
        }

        // Example: a computed age of 17 shows the dialog, while 18 proceeds.
        val age = ProfileFormatter.calculateAge(user.attr?.birthday)

        if (age >= MIN_AGE) {
            chain.proceed()
        } else {
            // 显示年龄提示对话框
            val dP = CommonDialogFragment.DialogParams()
            dP.title = ResourceUtils.getString(StringResources.social_age_notice)
            dP.negativeRes = StringResources.ok
            // Closing the dialog with the OK button ends the chain as a failure.
            dP.negativeListener = View.OnClickListener {
                chain.callback.onFailure()
            }
            dP.positiveRes = StringResources.edit_profile
            dP.positiveListener = AgeDialogClickListener(user, this, chain)

            val dialogFragment = CommonDialogFragment()
            dialogFragment.params = dP
            // Fragment transactions are only attempted while the activity is still alive.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Reuse a dialog already attached under the same tag
                val existing = activity.supportFragmentManager.findFragmentByTag("AgeCheckerDialog") as? DialogFragment
                val shown: DialogFragment = existing ?: dialogFragment
                val dialog = shown.dialog
                // Shows only when no dialog is visible and the fragment is not yet added, so
                // repeated checks do not stack dialogs.
                if ((dialog == null || !dialog.isShowing) && !shown.isAdded) {
                    shown.show(activity.supportFragmentManager, "AgeCheckerDialog")
                }
                AppContext.getApplication().registerActivityLifecycleCallbacks(
                    DialogDismissCallback(activity, WeakReference(shown))
                )
            }
        }
    }

    internal class AgeDialogClickListener(
        private val user: UserProfile,
        private val checker: AgeChecker,
        private val chain: CheckerChain
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            checker.pendingChain = chain
            val intent = (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl)
                .createEditIntent(checker.activity, user)
            checker.activity.addActivityResultListener(object : OnActivityResultListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // Cancelled or unrelated results return without calling the chain.
                    if (resultCode != Activity.RESULT_OK) {
                        return
                    }
                    if (requestCode != REQUEST_CODE_EDIT_PROFILE) {
                        return
                    }
                    // A missing extra, or one that is not a UserProfile, also returns here.
                    val userInfo = data?.getSerializableExtra("userinfo") as? UserProfile ?: return
                    CurrentUser.currentUser = userInfo
                    // Re-runs this checker with the same chain, so the new birthday decides
                    // whether it proceeds or the dialog shows again.
                    checker.check(chain)

                }

            })
            checker.activity.startActivityForResult(intent, REQUEST_CODE_EDIT_PROFILE)
        }
    }


}
