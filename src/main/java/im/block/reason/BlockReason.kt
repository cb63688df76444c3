/*
 * Maps block reasons to error strings. isBlockErrorCode matches only code 24100. toErrorMessage
 * parses a JSON body into ErrorResponse and picks the reason whose ordinal equals its reason
 * field.
 */
package im.block.reason

import a.a.a.messages.StringResources
import app.util2.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

enum class BlockReason(val errMsgId: Int) {
  UNKNOWN(0),
  STRANGER_MESSAGE_COUNT(StringResources.im_message_stranger_send_count_limit_error_tip),
  I_BLOCK_USER(StringResources.im_message_user_i_block_user_error_tip),
  USER_BLOCK_ME(StringResources.im_message_user_block_me_error_tip);

  companion object {
    fun isBlockErrorCode(errCode: Int): Boolean {
      return errCode == 24100
    }

    fun toErrorMessage(errMsg: String): String {
      val gson = Gson()
      val tokenType: Type = object : TypeToken<ErrorResponse>() {}.type
      val response: ErrorResponse = gson.fromJson<ErrorResponse>(errMsg, tokenType)
      // For example, reason 2 selects I_BLOCK_USER. A value outside 0 to 3 makes firstOrNull
      // return null, and the !! then throws.
      return ResourceUtils.getString(BlockReason.values().firstOrNull { it.ordinal == response.errCode }!!.errMsgId)
    }
  }
}
