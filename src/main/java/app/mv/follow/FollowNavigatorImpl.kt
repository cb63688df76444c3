/*
 * Builds the Intent that opens FollowActivity, with the page index, current-state flag and user
 * profile packed as extras.
 */
package app.mv.follow

import android.content.Context
import android.content.Intent
import app.model2.UserProfile
import com.kwai.mv.follow.FollowActivity

class FollowNavigatorImpl : FollowNavigator {

    fun createFollowIntent(
        context: Context?,
        pageIndex: Int,
        pageCurState: Boolean,
        userProfile: UserProfile?
    ): Intent {
        val intent = Intent(context, FollowActivity::class.java)
        // FollowListSource reads back the PAGE_CUR_STATE and USER keys to choose whose list to
        // load.
        intent.putExtra("PAGE_INDEX", pageIndex)
        intent.putExtra("PAGE_CUR_STATE", pageCurState)
        intent.putExtra("USER", userProfile)
        return intent
    }
}
