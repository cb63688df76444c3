/*
 * Wires the share page's cancel button. A tap reports CANCEL_BY_USER to the dialog's listener, if
 * one is set, then dismisses the dialog. Nothing happens when the context carries no dialog.
 */
package app.share.page

import android.view.View
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.share.R
import a.a.a.share.action.ShareErrorCode
import com.kwai.mv.share.ShareParams

class CancelPresenter : Presenter<ShareParams, ShareState>() {
    private val cancelView by lazyView<View>(R.id.cancel_view)

    override fun onCreate() {
        cancelView.setOnClickListener {
            context?.fragment?.let { shareDialog ->
                shareDialog.listener?.notifyStartFailed(ShareErrorCode.CANCEL_BY_USER.code, null)
                shareDialog.dismissSafely()
            }
        }
    }
}
