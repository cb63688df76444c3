/*
 * Binds a BannerList into a CarouselView by collecting each banner's cover URL in order and
 * handing the list to the carousel. Selecting a page logs a "BannerShow" event with that banner's
 * scheme. The presenter registers with the default EventBus in onCreate and unregisters in
 * onDestroy. In between, each BannerPlayEvent, delivered on the main thread, starts or stops
 * auto-scroll.
 */
package home.banner.carousel

import app.analytics.Analytics
import app.dimens.ViewIds
import app.home.api.BannerList
import app.home.api.BaseResponse
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import com.kwai.widget.carouselview.CarouselView
import home.tab.event.BannerPlayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class BannerCarouselPresenter : RecyclerPresenter<BaseResponse>() {
    /**
     * The carousel view is found on first use of bannerView, not when the presenter is built.
     */
    private val bannerViewLazy: Lazy<CarouselView> = MiscUtils.lazyView(this, ViewIds.banner_view)

    val bannerView: CarouselView
        get() = bannerViewLazy.value

    public override fun onBind2(baseResponse: BaseResponse, holderContext: HolderContext) {
        val bannerList = baseResponse as? BannerList
        bannerView.setOnItemClickListener(object : CarouselView.OnItemClickListener {
            override fun onItemClick(index: Int) {}
        })
        bannerView.setOnScrollChangeListener(object : CarouselView.OnScrollChangeListener {
            override fun onPageSelected(index: Int) {
                // The page index lines up with banners because the images were added in the same
                // order, so page 2 shows banners[2].
                Analytics.logEvent("Show",
                    "BannerShow",
                    Collections.singletonMap("type", bannerList!!.banners[index].scheme))
            }
        })
        val images: MutableList<String> = ArrayList<String>()
        // An item that is not a BannerList leaves bannerList null, and this throws.
        for (banner in bannerList!!.banners) {
            images.add(banner.coverUrl)
        }
        bannerView.setImages(images)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BannerPlayEvent) {
        if (event.playing) {
            bannerView.startAutoScroll()
        } else {
            bannerView.stopAutoScroll()
        }
    }

    public override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    public override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
