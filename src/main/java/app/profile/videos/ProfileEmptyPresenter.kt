/*
 * Supplies the empty and error views for the profile videos list. Both states inflate the same tip
 * layout. bindErrorView picks the message from the ApiException2 code that ProfileVideoPageList
 * raises for blocked or private profiles. Any other failure either hides the view or swaps its
 * content for a network-error layout, depending on AppConfig.hideNetworkError.
 */
package app.profile.videos

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.AppConfig
import app.list.state.LoadStateHelper
import app.mv.util.ApiException2
import app.profile.LayoutIds
import app.profile.ResourceIds
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.util2.ResourceUtils

class ProfileEmptyPresenter(host: ProfileVideosFragment, isPublic: Boolean) : LoadStateHelper(host) {

    /**
     * Every empty state shows the same photo tip text, whoever the profile belongs to.
     */
    override fun onEmptyViewCreated(emptyView: View) {
        (emptyView.findViewById<View>(ViewIds.empty_tip_text_view) as TextView).setText(ResourceIds.photo_empty_tip)
    }

    override fun getEmptyLayoutId(): Int {
        return LayoutIds.layout_profile_public_empty_tip
    }

    /**
     * The error state reuses the empty-tip layout, so bindErrorView must rewrite its text or
     * replace its children to tell the two states apart.
     */
    override fun getErrorLayoutId(): Int {
        return LayoutIds.layout_profile_public_empty_tip
    }

    // 100603: user is blocked, 100602: profile is private; anything else is a network error
    override fun bindErrorView(errorView: View, throwable: Throwable?) {
        // A null throwable, or one that is not an ApiException2, yields a null code and falls
        // through to the network-error branch.
        when ((throwable as? ApiException2)?.code) {
            100603 -> {
                errorView.setVisibility(View.VISIBLE)
                (errorView.findViewById<View>(ViewIds.empty_tip_text_view) as TextView).setText(
                    ResourceUtils.getString(
                        ResourceIds.unable_to_see_works_due_to_block_user
                    )
                )
            }
            100602 -> {
                errorView.setVisibility(View.VISIBLE)
                (errorView.findViewById<View>(ViewIds.empty_tip_text_view) as TextView).setText(
                    ResourceUtils.getString(
                        ResourceIds.unable_to_see_works_due_to_user_privacy
                    )
                )
            }
            else -> {
                // INVISIBLE keeps the view's space in the layout while showing nothing.
                if (AppConfig.hideNetworkError) {
                    errorView.setVisibility(View.INVISIBLE)
                } else {
                    // Requires errorView to be a ViewGroup; its current children, including the
                    // tip text, are discarded and the inflated network-error layout takes their
                    // place.
                    val holderView =
                        MiscUtils.inflateLayout(errorView.getContext(), LayoutIds.layout_profile_network_error) as FrameLayout
                    val holder = errorView as ViewGroup
                    holder.removeAllViews()
                    holder.addView(holderView)
                }
            }
        }
    }
}
