/*
 * Binds the clip button of a material cell. Tapping it downloads the material, crops it, runs a
 * second crop-import step and passes the final path to the fragment. A blocking dialog covers the
 * chain and is dismissed in doFinally.
 */
package app.album.select

import android.view.View
import app.album.picker.ViewIdRes
import app.album.load.UrlCallable
import app.album.media.NetAlbumMedia
import app.album.media.NetAlbumMediaFragment
import app.net.client.RxSchedulers
import app.recycler.RecyclerPresenter
import app.profile.album.lazyView
import com.kwai.mv.album.AlbumActivity
import com.braderia.drabelia.dialog.BlockLoadingDialog
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class SelectClipPresenter : RecyclerPresenter<NetAlbumMedia>() {

    val mClipView: View by lazyView(ViewIdRes.clip_view)

    override fun onCreate() {
        mClipView.setOnClickListener {
            clipAndReturn(this)
        }
    }

    companion object {

        fun clipAndReturn(selectClipPresenter: SelectClipPresenter) {
            // Returns silently, with no dialog shown, if the cell has no fragment or the
            // fragment's activity is not an AlbumActivity.
            val fragment = selectClipPresenter.context?.fragment as NetAlbumMediaFragment? ?: return
            val activity = fragment.activity as? AlbumActivity ?: return
            val model = selectClipPresenter.model!!
            val params = activity.mAlbumSelectManager.selected
            val dialog = BlockLoadingDialog(activity)
            dialog.show()
            // UrlCallable runs on the IO scheduler, and the 500 ms delay holds its result before
            // delivery. observeOn moves both crop steps to the main thread. The lifecycle binding
            // ends the chain once the fragment's view is destroyed, and errors are only printed.
            Single.fromCallable(UrlCallable(model.url))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.MAIN)
                .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                .flatMap(ClipCropMapper(activity, params))
                .flatMap(ClipImportMapper(activity, params))
                .doFinally(BlockDialogDismissAction(dialog))
                .subscribe(MaterialSelectConsumer(fragment, model), io.reactivex.functions.Consumer<Throwable> { it.printStackTrace() })
        }
    }

}
