/*
 * Root presenter of the share page, binding the platform grid and cancel button as children.
 */
package app.share.page

import app.mvp.presenter.Presenter
import app.share.R
import com.kwai.mv.share.ShareParams

class ShareListPresenter : Presenter<ShareParams, ShareState>() {
    init {
        addChild(R.id.recycler_view, ShareRecyclerPresenter())
        addChild(R.id.cancel_view, CancelPresenter())
    }
}
