package app.home.gallery

import android.view.View
import app.home.R
import app.list.state.LoadStateHelper

class GalleryLoadingHolder(val fragment: TemplateGalleryFragment) : LoadStateHelper(fragment) {

    /**
     * The fragment's view must already exist when this holder is built.
     */
    private val mLoadingView: View =
        fragment.view!!.findViewById(R.id.play_buffer_view)

    override fun getEmptyLayoutId(): Int {
        return 0
    }

    override fun getErrorLayoutId(): Int {
        return 0
    }

    /**
     * The spinner is hidden in onLoadingStop, not here.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            mLoadingView.setVisibility(View.VISIBLE)
        } else {
            super.setLoading(loading)
        }
    }

    override fun onLoadingStop() {
        super.onLoadingStop()
        // INVISIBLE keeps the view's layout space.
        mLoadingView.setVisibility(View.INVISIBLE)
    }
}
