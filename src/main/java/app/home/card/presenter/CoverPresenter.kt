/*
 * Loads a template's cover into a rounded image view with Glide and changes its corner rounding as
 * the card floats. Binding picks the thumbnail URL, falling back to the full cover URL. It also
 * attaches one shared listener that passes the bound item to an exposure tracker read from the
 * holder's extras. The presenter registers on the EventBus in onCreate, unregisters in onDestroy,
 * and reacts only to ViewFloatPair events for its cover's parent.
 */
package app.home.card.presenter

import app.profile.album.fastLazy
import app.profile.album.lazyView
import app.watermark.view.WatermarkHelper2
import app.dimens.DimenIds
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.home.gallery.view.ViewFloatPair
import app.model2.MvTemplate
import a.a.a.exposure.ExposureTracker
import a.a.a.exposure.ExposureListener
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.util2.ResourceUtils
import com.bumptech.glide.Glide
import com.kwai.widget.RoundBitmapImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoverPresenter : RecyclerPresenter<MvTemplate>() {
    val mCoverView by lazyView<RoundBitmapImageView>(ViewIds.cover_view)

    override fun onBind2(model: MvTemplate, context: HolderContext) {
        var url = model.coverThumbnailUrl
        // A null or empty thumbnail URL falls back to coverUrl.
        if (url == null || url.isEmpty()) {
            url = model.coverUrl
        }

        // Each presenter has a single listener instance, so its item is updated on every bind
        // before the new request starts.
        mRequestListener.item = model

        Glide.with(mCoverView)
                .asDrawable()
                .placeholder(DrawableRes.home_gallery_template_placeholder)
                .error(DrawableRes.home_gallery_template_placeholder)
                .let {

                    // WatermarkHelper2 configures the URL and size on the same builder; the
                    // listener and target are then set on it.
                    WatermarkHelper2.loadResizedImage(it, url, 160, 214, 90)

                    it.listener(mRequestListener)

                    it.into(mCoverView)
                }
    }

    /**
     * The listener is built lazily on first access during bind, so the tracker is read from the
     * extras then rather than when the presenter is constructed.
     */
    private val mRequestListener by fastLazy {
        // 666 is the extra key of the real-show tracker
        val tracker = getExtra2<ExposureTracker<MvTemplate>>(666)
        ExposureListener(tracker)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: ViewFloatPair) {
        if (pair.view !== mCoverView.parent) return

        // The first two corner arguments keep the full radius, and the last two scale with the
        // offset. For example, radius 12 and offset 0.25 give 3, and offset 0 gives 0.
        val radius = cornerRadius * pair.offset

        mCoverView.setCorners(cornerRadius, cornerRadius, radius, radius)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The radius is read once, when the companion initialises, and is shared by all instances.
         */
        val cornerRadius = ResourceUtils.getDimension(DimenIds.item_template_cover_corner)
    }
}
