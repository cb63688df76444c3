/*
 * Coordinates the soft keyboard with the panel layout on the conversation screen. On bind it
 * attaches the kpswitch height tracker and the panel and edit text conflict handling. Back presses
 * from the edit text close the current popup, or else hide both the panel and the keyboard. It
 * also registers on the activity event bus, so a RefreshEvent hides them too. onDestroy must undo
 * the bus registration and remove the layout listener saved during bind.
 */
package im.block.conversation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import a.a.a.messages.ViewIds
import im.block.event.RefreshEvent
import im.chat.popup.ImPopupWindow
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import cn.dreamtobe.kpswitch.IPanelHeightTarget
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.kwai.widget.BackPressedEditText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeyboardPresenter : Presenter<Any, ConversationContext>() {
  private val mEditText: BackPressedEditText by MiscUtils.lazyView(this, ViewIds.im_edit_text)
  private val mPanelLayout: View by MiscUtils.lazyView(this, ViewIds.kps_panel_layout)
  private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

  override fun onBind2(
    model: Any,
    context: ConversationContext
  ) {
    // Kept so that onDestroy can remove this global layout listener from the content view. Without
    // that, the listener would stay attached after teardown.
    layoutListener = KeyboardUtil.attach(context.activity, mPanelLayout as IPanelHeightTarget, null)
    KPSwitchConflictUtil.attach(mPanelLayout, mEditText, null as KPSwitchConflictUtil.SwitchClickListener?)
    mEditText.setOnBackPressedListener(object : BackPressedEditText.OnBackPressedListener {
      override fun onBackPressed() {
        val imPopupWindow = ImPopupWindow.getCurrent()
        if (imPopupWindow != null) {
          imPopupWindow.dismiss()
        } else {
          KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLayout)
        }
      }
    })
    // Checked first because greenrobot EventBus throws when an already registered subscriber
    // registers again, for example if the presenter is bound twice.
    if (!context.activity.eventBus.isRegistered(this)) {
      context.activity.eventBus.register(this)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(e: RefreshEvent?) {
    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLayout)
  }

  override fun onDestroy() {
    getContextObject()!!.activity.eventBus.unregister(this)
    val activity: Activity = getContextObject()!!.activity
    // remove the keyboard layout listener from the content view
    val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
    contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
  }
}
