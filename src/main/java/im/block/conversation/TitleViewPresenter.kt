/*
 * Shows the partner's name in the title view. Its text colour is set to black once at creation
 * rather than on each bind.
 */
package im.block.conversation

import android.widget.TextView
import android.graphics.Color
import a.a.a.messages.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils

class TitleViewPresenter : Presenter<Any, Any>() {
  private val mTitleView: TextView by MiscUtils.lazyView(this, ViewIds.title_view)

  override fun onBind2(
    model: Any,
    context: Any
  ) {
    context as ConversationContext
    mTitleView.setText(context.user.name)
  }

  override fun onCreate() {
    mTitleView.setTextColor(Color.BLACK)
  }
}
