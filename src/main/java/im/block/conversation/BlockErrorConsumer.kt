/*
 * Shows the toast for a blocked user for each StringResponse it receives, without reading the
 * response. blockUser subscribes with the shared companion instance.
 */
package im.block.conversation

import a.a.a.messages.StringResources
import app.net.response.StringResponse
import app.profile.album.MiscUtils
import io.reactivex.functions.Consumer

class BlockErrorConsumer<T> : Consumer<StringResponse> {
  override fun accept(stringResponse: StringResponse) {
    MiscUtils.showResToast(StringResources.im_message_user_i_block_user_error_tip)
  }

  companion object {
    val instance = BlockErrorConsumer<Any>()
  }
}
