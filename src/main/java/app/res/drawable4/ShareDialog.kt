package app.res.drawable4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import a.a.a.share.action.impl.ShareResultCallback
import app.R
import app.dialog2.AppDialog
import app.share.page.ShareListPresenter
import app.share.page.ShareState
import com.kwai.mv.share.ShareParams

/**
 * The share sheet: a grid of the params' platforms (ShareRecyclerPresenter) and a cancel button
 * (CancelPresenter). A platform click shares through its action and reports to listener.
 */
class ShareDialog : AppDialog() {
  var shareParams: ShareParams? = null
  var listener: ShareResultCallback? = null
  private var presenter: ShareListPresenter? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.rest_b_dialog_share, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Params are set before show; a dialog restored without them has nothing to list.
    val params = shareParams ?: return dismissSafely()
    presenter = ShareListPresenter().also {
      it.attachView(view)
      it.bind(params, ShareState(this, requireActivity()))
    }
  }

  override fun onDestroyView() {
    presenter?.destroy()
    presenter = null
    super.onDestroyView()
  }
}
