/*
 * Loads the bound user's conversation through ConversationLoader both on bind and again on
 * destroy. On destroy it reads the user from the stored context.
 */
package im.block.conversation

import im.chat.conversation.ConversationLoader
import app.mvp.presenter.Presenter

class UserBlockPresenter : Presenter<Any, Any>() {
  override fun onBind2(
    model: Any,
    context: Any
  ) {
    val user = (context as ConversationContext).user
    ConversationLoader.loadConversation(user)
  }

  override fun onDestroy() {
    val user = (contextObject as ConversationContext?)!!.user
    ConversationLoader.loadConversation(user)
  }
}
