/*
 * Once an unblock request succeeds, shows a toast built from a string resource and the user's
 * name.
 */
package app.user.block

import app.model2.UserProfile
import app.net.response.StringResponse
import app.player.ui.StringResources
import app.profile.album.MiscUtils
import app.util2.ResourceUtils
import io.reactivex.functions.Consumer

class UnblockSuccessConsumer(private val user: UserProfile) : Consumer<StringResponse> {
    override fun accept(response: StringResponse) {
        MiscUtils.showToast(
            ResourceUtils.getString(
                StringResources.unblock_user_success_tip,
                user.name!!
            )
        )
    }
}
