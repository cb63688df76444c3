/*
 * Base list item with an integer type tag and an optional message.
 */
package im.block.item

import app.media.message.BaseMessage

open class MessageItem(
  var type: Int = 0,
  val message: BaseMessage? = null
)
