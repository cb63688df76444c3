/*
 * Customizes the load-state views of the contact list. The loading view appears only while the
 * list is empty, and only ChatStateException errors are displayed. The error view's retry button
 * starts login, and a successful login hides the error and refreshes the list. The empty view gets
 * its own icon and tip text.
 */
package app.im.contact

import a.a.a.messages.DrawableIds
import a.a.a.messages.LayoutRes
import a.a.a.messages.StringResources
import a.a.a.messages.ViewIds
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.conversation.error.ChatStateException
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import app.login.callback.LoginListener
import app.user.session.UserManager
import common.ext.showLoginIfNeeded

class ContactEmptyViewHelper(fragment: BaseListFragment<*>) : LoadStateHelper(fragment) {

    override fun setLoading(show: Boolean) {
        // Showing the loading view is skipped when rows are already displayed, so a refresh does
        // not cover them; hiding always passes through.
        if (show && !fragment.dataStore.isDataEmpty) {
            return
        }
        super.setLoading(show)
    }

    override fun getErrorLayoutId(): Int {
        return LayoutRes.layout_im_contact_error_tip
    }

    override fun getLoadingLayoutId(): Int {
        return LayoutRes.layout_im_contact_loading_tip
    }

    override fun onEmptyViewCreated(view: View) {
        // The !! calls assume the empty layout contains both views; a missing view throws here.
        val iconView = view.findViewById<ImageView>(ViewIds.empty_icon_view)
        iconView!!.setImageResource(DrawableIds.img_empty_notice)

        val tipView = view.findViewById<TextView>(ViewIds.empty_tip_view)
        tipView!!.setText(StringResources.im_empty_tip)
    }

    // Only the not-logged-in error is shown; other errors are ignored.
    override fun showError(show: Boolean, error: Throwable?) {
        if (show && error is ChatStateException) {
            super.showError(show, error)
        }
    }

    override fun bindErrorView(view: View, error: Throwable?) {
        super.bindErrorView(view, error)
        // Retry opens login if needed; only the success callback acts, the other three are left
        // empty.
        view.findViewById<View>(ViewIds.retry_view)!!.setOnClickListener {
            UserManager.getInstance().showLoginIfNeeded(fragment.activity!!,
                "im contact",
                object : LoginListener {
                    override fun onError(throwable: Throwable?) {
                    }

                    override fun onToken(token: String) {
                    }

                    override fun onStart() {
                    }

                    override fun onSuccess() {
                        // Clears the error first, then reloads now that the user is logged in.
                        hideError()
                        fragment.tryRefresh()
                    }
                }
            )
        }
    }

}
