/*
 * Binds a library photo cell. It loads a thumbnail with Glide, and on tap it logs an analytics
 * click, downloads the photo, sends it through FileImportMapper and passes the resulting path to
 * the grid fragment. Unlike the clip flow, this flow has one mapper step instead of two.
 */
package app.album.select

import android.widget.ImageView
import app.album.picker.DrawableIds
import app.album.picker.ViewIdRes
import app.album.load.UrlCallable
import app.album.media.NetAlbumMedia
import app.analytics.Analytics
import app.image.ScaleType
import app.media.grid.BaseGridFragment
import app.net.client.RxSchedulers
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.profile.album.lazyView
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.kwai.mv.album.AlbumActivity
import com.braderia.drabelia.dialog.BlockLoadingDialog
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SelectPhotoPresenter : RecyclerPresenter<NetAlbumMedia>() {

    val mPhotoView: ImageView by lazyView(ViewIdRes.photo_view)

    override fun onBind2(model: NetAlbumMedia, context: HolderContext) {
        // WatermarkHelper2.loadScaledImage configures the builder with the URL at scale 1.0 before
        // the placeholder and center-crop are added and the image is loaded into the view.
        val requestBuilder = Glide.with(mPhotoView).asDrawable()
        WatermarkHelper2.loadScaledImage(requestBuilder, model.url, ScaleType.MIDDLE, 1.0f)
        requestBuilder
            .placeholder(DrawableIds.ic_album_media_placeholder).centerCrop()
            .into(mPhotoView)
    }

    override fun onCreate() {
        // Each cell takes the shared card height from BaseGridFragment.
        view.layoutParams.height = BaseGridFragment.cardHeight
        view.setOnClickListener {
            // Each early return leaves the tap with no effect: no dialog and no analytics log.
            val context = context as? HolderContext ?: return@setOnClickListener
            val fragment = context.fragment as BaseGridFragment<NetAlbumMedia>? ?: return@setOnClickListener
            val activity = fragment.activity as? AlbumActivity ?: return@setOnClickListener
            val model = model!!
            val map = mapOf(
                "photoId" to model.id,
                "photocategoryId" to model.categoryId
            )
            Analytics.logClick("Click", "SelectLibraryPhoto", map)
            val params = activity.mAlbumSelectManager.selected
            val dialog = BlockLoadingDialog(activity)
            dialog.show()
            // Same timing as the clip flow: download on IO, a 500 ms delay, results on the main
            // thread, the chain ended when the fragment's view is destroyed, the dialog dismissed
            // in doFinally, and errors only printed.
            Single.fromCallable(UrlCallable(model.url))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.MAIN)
                .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                .flatMap(FileImportMapper(activity, params))
                .doFinally(LoadingDialogDismissAction(dialog))
                .subscribe(PhotoSelectConsumer(fragment, model), Consumer<Throwable> { it.printStackTrace() })
        }
    }

}
