/*
 * Drives the conversation's more menu. The more button opens a bottom menu with report and block.
 * Report opens a second menu of reasons, handled by ReportByIdListener for the partner. Block
 * calls the user API and logs an analytics click. Each dialog is shown through the activity's
 * fragment manager under a fixed tag and tied to the activity by a DialogDismissCallback.
 */
package im.block.conversation

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.AppContext
import app.ApplicationHolder
import app.analytics.Analytics
import app.dialog.BottomMenuDialog2
import app.dialog.DialogDismissCallback
import a.a.a.messages.StringResources
import a.a.a.messages.ViewIds
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.report.ReportByIdListener
import app.report.ReportReason
import app.res.ThemeFlags
import app.user.block.UserApiProvider
import java.lang.ref.WeakReference
import java.util.Collections

class MoreMenuPresenter : Presenter<Any, Any>() {
  private val mMoreView: View by MiscUtils.lazyView(this, ViewIds.next_button)

  override fun onBind2(
    model: Any,
    context: Any
  ) {
    context as ConversationContext
    mMoreView.setOnClickListener(MoreClickListener(this))
  }

  fun onMoreClicked() {
    showMoreMenu()
  }

  private fun showMoreMenu() {
    val context = AppContext.appContext
    // the flag is read, but the menu is always built with the light theme
    context.getResources().getBoolean(ThemeFlags.dialog_bottom_menu_dark)
    val items: MutableList<BottomMenuDialog2.MenuItem> = ArrayList()
    items.add(BottomMenuDialog2.MenuItem(StringResources.report))
    items.add(BottomMenuDialog2.MenuItem(StringResources.block))
    val listener: BottomMenuDialog2.MenuItemSelectListener = object : BottomMenuDialog2.MenuItemSelectListener {
      override fun onMenuItemSelected(
        dialog: BottomMenuDialog2,
        id: Int
      ) {
        // Compares the selected id with the same string resource values passed to the MenuItems.
        // Any other id does nothing.
        if (id == StringResources.report) {
          reportUser()
        } else if (id == StringResources.block) {
          blockUser()
        }
      }
    }
    val dialog = BottomMenuDialog2()
    dialog.darkTheme = false
    dialog.dismissListener = null
    dialog.cancelListener = null
    dialog.keyListener = null
    dialog.items.addAll(items)
    dialog.menuListener = listener
    val activity = (contextObject as ConversationContext?)!!.activity
    // On a finishing or destroyed activity nothing is shown, and the freshly built dialog is
    // discarded.
    if (activity.isFinishing() || activity.isDestroyed()) {
      return
    }
    val fragmentManager = activity.getSupportFragmentManager()
    val oldFragment: Fragment? = fragmentManager.findFragmentByTag("ImConversationMoreDialog")
    // A DialogFragment already present under this tag is reused instead of the new one. In that
    // case the new items and listener are not used.
    val usedDialog: DialogFragment = oldFragment as? DialogFragment ?: dialog
    val oldDialog = usedDialog.getDialog()
    // Shows only when the chosen dialog is neither displaying nor added, so repeated clicks never
    // stack a second copy under the tag.
    if ((oldDialog == null || !oldDialog.isShowing()) && !usedDialog.isAdded()) {
      usedDialog.show(fragmentManager, "ImConversationMoreDialog")
    }
    // The weak reference lets the dismiss callback reach the dialog without keeping it alive. This
    // runs whether or not show was called.
    val ref = WeakReference<DialogFragment>(usedDialog)
    ApplicationHolder.application!!.registerActivityLifecycleCallbacks(DialogDismissCallback(activity, ref))
  }

  /**
   * Lists six ReportReason values in a fixed order, each labelled by its resId. The selection goes
   * to ReportByIdListener with the partner's id.
   */
  private fun reportUser() {
    val conversation = (contextObject as ConversationContext?)!!
    val userId = conversation.user.id.toLong()
    val context = conversation.activity
    // the flag is read, but the menu is always built with the light theme
    AppContext.appContext.getResources().getBoolean(ThemeFlags.dialog_bottom_menu_dark)
    val items: MutableList<BottomMenuDialog2.MenuItem> = ArrayList()
    for (reason in listOf(
      ReportReason.DISGUST,
      ReportReason.NUDITY,
      ReportReason.SPAM,
      ReportReason.UNFRIENDLY,
      ReportReason.ILLEGAL,
      ReportReason.NOT_REAL_USER
    )) {
      items.add(BottomMenuDialog2.MenuItem(reason.resId))
    }
    val listener = ReportByIdListener(userId)
    val dialog = BottomMenuDialog2()
    dialog.darkTheme = false
    dialog.dismissListener = null
    dialog.cancelListener = null
    dialog.keyListener = null
    dialog.items.addAll(items)
    dialog.menuListener = listener
    if (context.isFinishing() || context.isDestroyed()) {
      return
    }
    val fragmentManager = context.getSupportFragmentManager()
    val oldFragment: Fragment? = fragmentManager.findFragmentByTag("ImReportDialog")
    val usedDialog: DialogFragment = oldFragment as? DialogFragment ?: dialog
    val oldDialog = usedDialog.getDialog()
    if ((oldDialog == null || !oldDialog.isShowing()) && !usedDialog.isAdded()) {
      usedDialog.show(fragmentManager, "ImReportDialog")
    }
    val ref = WeakReference<DialogFragment>(usedDialog)
    ApplicationHolder.application!!.registerActivityLifecycleCallbacks(DialogDismissCallback(context, ref))
  }

  private fun blockUser() {
    val conversation = (contextObject as ConversationContext?)!!
    val userId = conversation.user.id.toLong()
    // The request is observed on the main scheduler. Each StringResponse it emits shows the block
    // error toast through BlockErrorConsumer.
    UserApiProvider.getUserApi().blockUser(userId).observeOn(RxSchedulers.mainScheduler).subscribe(BlockErrorConsumer.instance)
    // Logged right after subscribing, without waiting for the request, with the target id as the
    // only parameter.
    Analytics.logEvent("Click", "MessageBlack", Collections.singletonMap<String, Long>("targetId", userId))
  }
}
