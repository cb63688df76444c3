/*
 * Login callback that opens a chat with a notice's sender once login succeeds. onSuccess builds a
 * UserProfile from the notice's user id, name and avatar, gets a conversation intent from the
 * message module and starts it from the presenter's context. The other callbacks do nothing.
 */
package app.h2.notice.view

import a.a.a.messages.MessageModule
import a.a.a.messages.MessageModuleImpl
import app.service.ServiceLocator
import app.login.callback.LoginListener
import app.model2.UserProfile
import app.notice.model.Notice

class NoticeImCallback(val presenter: NoticeMessagePresenter, val notice: Notice) : LoginListener {
    override fun onStart() {
    }

    override fun onSuccess() {
        val messageModule = ServiceLocator.get(MessageModule::class.java)
        val context = presenter.androidContext
        val user = UserProfile()
        user.id = notice.userId
        user.name = notice.userName
        user.avatar = notice.avatar
        val intent = (messageModule as MessageModuleImpl).createConversationIntent(context, user)
        presenter.androidContext.startActivity(intent)
    }

    override fun onToken(msg: String?) {
    }

    override fun onError(e: Throwable?) {
    }
}
