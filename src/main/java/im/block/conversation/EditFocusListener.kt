/*
 * Posts a FocusEvent on the activity's event bus each time the edit text gains focus. Losing focus
 * posts nothing.
 */
package im.block.conversation

import android.view.View
import im.block.event.FocusEvent

class EditFocusListener(private val context: ConversationContext) : View.OnFocusChangeListener {
  override fun onFocusChange(
    v: View,
    hasFocus: Boolean
  ) {
    if (hasFocus) {
      context.activity.eventBus.post(FocusEvent())
    }
  }
}
