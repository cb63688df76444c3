package app.velrorel.card

import app.elrerix.R
import app.model.VideoCardModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import android.view.View
import android.widget.ImageView

internal class LoadingPresenter : RecyclerPresenter<Any>() {

  private val mLoadingView by lazyView<ImageView>(R.id.loading_view)
  private val mDownloadView by lazyView<ImageView>(R.id.download_view)
  private val mLoadingMaskView by lazyView<View>(R.id.mask_view)

  override fun onBind2(model: Any, context: ItemViewHolder.HolderContext) {
    val videoCardModel = model as VideoCardModel

    // Both branches set visibility because the views are reused across cards.
    if (!videoCardModel.downloaded) {
      mDownloadView.visibility = View.VISIBLE
    } else {
      mDownloadView.visibility = View.GONE
    }

    // This check must stay after the downloaded check, because a downloading card hides the
    // download icon even when it is not downloaded yet.
    if (videoCardModel.downloading) {
      mLoadingView.visibility = View.VISIBLE
      mLoadingMaskView.visibility = View.VISIBLE
      mDownloadView.visibility = View.GONE
    } else {
      mLoadingView.visibility = View.GONE
      mLoadingMaskView.visibility = View.GONE
    }
  }
}
