/*
 * Drives a row's block/unblock button. A tap toggles the block state of the bound user, and block
 * or follow events for that same user refresh the button's text and background. It registers with
 * EventBus on its first bind and unregisters on destroy.
 */
package a.a.a.blacklist.presenter

import a.a.a.blacklist.DrawableIds
import a.a.a.blacklist.IdRes
import a.a.a.blacklist.StringRes
import android.view.View
import android.widget.TextView
import app.AppConfig
import app.model2.UserProfile
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import app.user.block.UserBlockHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlockButtonViewHolder : RecyclerPresenter<UserProfile>() {
  val blockView by MiscUtils.lazyView<TextView>(this, IdRes.block_view)

  public override fun onCreate() {
    blockView.setOnClickListener(object: View.OnClickListener {
      override fun onClick(v: View?) {
        // Taps that arrive after the presenter is destroyed are ignored.
        if (this@BlockButtonViewHolder.isDestroyed()) {
          return
        }
        UserBlockHelper.toggleBlock(this@BlockButtonViewHolder.model!!)
      }
    })
  }

  public override fun onDestroy() {
    EventBus.getDefault().unregister(this)
  }

  public override fun onBind2(model: UserProfile, ctx: ItemViewHolder.HolderContext) {
    updateBlockButton(model)
    // onBind2 runs on every rebind, and EventBus throws if an object registers twice, so
    // registration happens only once.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: BlockStateEvent) {
    val id = event.user.id
    // Events for other users are ignored; for example, an event for user 42 does nothing on a row
    // bound to user 7.
    if (this.model == null || id != this.model!!.id) {
      return
    }
    updateBlockButton(this.model!!)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FollowStateEvent) {
    val id = event.user.id
    // Following a user clears the local blocking flag, so a followed=true event for this row's
    // user turns the button back to block.
    if (this.model == null || id != this.model!!.id || !event.followed) {
      return
    }
    model!!.isBlockingUser = false
    updateBlockButton(this.model!!)
  }

  fun updateBlockButton(model: UserProfile) {
    val textRes = if (model.isBlockingUser) StringRes.remove else StringRes.block
    blockView.setText(textRes)
    // Without coloredButtons only the text changes and the layout's own background is kept.
    if (AppConfig.coloredButtons) {
      if (model.isBlockingUser) {
        blockView.setBackgroundResource(DrawableIds.selector_button_yellow)
      } else {
        blockView.setBackgroundResource(DrawableIds.selector_button_gray)
      }
    }
  }
}
