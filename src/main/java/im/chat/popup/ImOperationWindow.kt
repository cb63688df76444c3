/*
 * Builds the long-press popup for a chat message, which offers delete and, for some messages,
 * copy. Delete opens a confirmation dialog whose delete button removes the message through the IM
 * instance for the current user. On success it then tells the conversation fragment about the
 * change. Each action dismisses the popup, which detaches the touch and back-press hooks set up by
 * ImPopupWindow.
 */
package im.chat.popup

import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.cache.resource.KwaiIMManagerInternal
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import app.im.ImConversationManager
import app.im.SuccessErrorCallback
import app.im.conversation.ui.ImConversationFragment
import app.media.message.BaseMessage
import app.media.message.TextMessage
import app.profile.album.MiscUtils
import app.util4.copyToClipboard
import java.lang.ref.WeakReference
import a.a.a.messages.LayoutRes
import a.a.a.messages.StringResources
import a.a.a.messages.ViewIds

class ImOperationWindow(message: BaseMessage, fragment: ImConversationFragment) :
        ImPopupWindow(fragment) {
    init {
        contentView = MiscUtils.inflateLayout(AppContext.getApp(), LayoutRes.layout_im_operation)
        // The `!!` fails fast if the inflated layout lacks the delete view.
        val deleteView: View = contentView.findViewById<View>(ViewIds.delete_view)!!
        deleteView.setOnClickListener {
            showDeleteDialog(message, fragment)
            // The dialog is requested before dismissing, so the popup closes whether or not the
            // dialog appears.
            dismiss()
        }
        val copyView: View = contentView.findViewById<View>(ViewIds.copy_view)!!
        // Copy is offered only for displayType 0; any other type hides it and never gets a
        // listener.
        if (message.displayType != 0) {
            copyView.visibility = View.GONE;
        } else {
            copyView.visibility = View.VISIBLE;
            copyView.setOnClickListener {
                // Only TextMessage text is copied; any other message type just closes the popup.
                if (message is TextMessage) {
                    val text = message.text
                    copyToClipboard(text)
                }
                dismiss()
            }
        }
    }

    /**
     * Builds a confirmation dialog and shows it only while the hosting activity is alive. A dialog
     * already registered under the shared tag is reused in place of the new one. Then a lifecycle
     * callback holding a weak reference to the dialog is registered.
     */
    private fun showDeleteDialog(message: BaseMessage, conversation: ImConversationFragment) {
        val params = CommonDialogFragment.DialogParams()
        params.messageRes = StringResources.im_message_delete_tip
        // Cancel sits on the positive button with no listener, so pressing it only closes the
        // dialog; the destructive action is on the negative button.
        params.positiveRes = StringResources.cancel
        params.positiveListener = null
        params.negativeRes = StringResources.delete
        params.negativeListener = DeleteMessageClickListener(message, conversation)
        val dialog = CommonDialogFragment()
        dialog.params = params
        // The `!!` throws if the fragment is no longer attached to an activity.
        val activity = conversation.activity!!

        // Showing a fragment dialog on a finishing or destroyed activity would fail, so nothing is
        // shown or registered in that case.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Reuse a dialog already registered under the tag
            var target = activity.supportFragmentManager
                    .findFragmentByTag("ImOperationPopupWindowDialog") as? DialogFragment
            // Without an existing tagged fragment, the freshly built dialog is used.
            if (target == null) {
                target = dialog
            }
            val shownDialog = target.dialog
            // A reused dialog that is already showing, or any fragment already added, is not shown
            // again, which prevents stacking duplicate confirmations.
            if (shownDialog == null || !shownDialog.isShowing) {
                if (!target.isAdded) {
                    target.show(activity.supportFragmentManager, "ImOperationPopupWindowDialog")
                }
            }
            // The weak reference lets the callback reach the dialog without keeping it alive after
            // it is gone.
            val ref = WeakReference<DialogFragment>(target)
            AppContext.getApp().registerActivityLifecycleCallbacks(
                    DialogDismissCallback(activity, ref));
        }
    }

    /**
     * Holds the message and the fragment until the user confirms, then runs the delete when
     * clicked.
     */
    class DeleteMessageClickListener(private val message: BaseMessage,
                                     private val fragment: ImConversationFragment) :
            View.OnClickListener {

        override fun onClick(v: View) {
            val manager = ImConversationManager.getDefault()
            KwaiIMManagerInternal.getInstance(manager.userId).deleteMessage(message, object : SuccessErrorCallback {
                override fun onSuccess() {
                    // The fragment is updated only after the IM layer reports success; change code
                    // 3 is passed with the deleted message.
                    fragment.onMessagesChanged(3, listOf(message))
                }

                override fun onError(code: Int, reason: String?) {
                    // A failed delete is only logged, so the message stays in the list.
                    Log.w("ImSdk", "deleteMessage " + code + ", " + reason)
                }
            })
        }
    }
}
