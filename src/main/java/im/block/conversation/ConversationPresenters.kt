/*
 * Builds the conversation screen's presenter tree. Three children are bound to specific view ids
 * and three use id 0, and all of them get the shared ConversationContext.
 */
package im.block.conversation

import a.a.a.messages.ViewIds
import app.mvp.presenter.Presenter

class ConversationPresenters : Presenter<Any, ConversationContext>() {
  init {
    addChild(ViewIds.title_view, TitleViewPresenter())
    addChild(ViewIds.next_button, MoreMenuPresenter())
    addChild(ViewIds.im_edit_text, EditTextPresenter())
    addChild(0, InputBarPresenter())
    addChild(0, KeyboardPresenter())
    addChild(0, UserBlockPresenter())
  }
}
