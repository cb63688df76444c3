/*
 * Shows the fragment's play_buffer_view spinner when loading starts and hides it in hideLoading
 * after the base class runs; other states are left to LoadStateHelper.
 */
package app.home.gallery

import android.view.View
import app.home.R
import app.list.state.LoadStateHelper

class GalleryLoadingHolder(fragment: TemplateGalleryFragment) : LoadStateHelper(fragment) {

    /**
     * The view is looked up at construction, so the fragment's view must already exist.
     */
    private val mLoadingView: View =
        fragment.view!!.findViewById<View>(R.id.play_buffer_view)!!

    override fun getEmptyLayoutId(): Int {
        return 0
    }

    override fun getErrorLayoutId(): Int {
        return 0
    }

    /**
     * The spinner is hidden in hideLoading, not here.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            mLoadingView.setVisibility(View.VISIBLE)
        } else {
            super.showLoading(loading)
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        mLoadingView.setVisibility(View.INVISIBLE)
    }
}
