/*
 * Gives Glide's ListPreloader the work to preload for an adapter position and a cover request for
 * it. The layout manager and adapter are resolved lazily from the fragment on first use, so the
 * fragment's recycler view must exist by then.
 */
package app.social.card2

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.image.ScaleType
import app.recycler.PresenterAdapter
import app.social.card.SocialCardFragment
import app.social.interact.AspectRatioUtils
import app.social.model.SocialWork
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.kwai.mv.social.card.CardStackLayoutManager

class CardImageLoader(private val socialCardFragment: SocialCardFragment) : ListPreloader.PreloadModelProvider<SocialWork> {
    private val mCardStackLayoutManager: CardStackLayoutManager by lazy {
        socialCardFragment.recyclerView!!.layoutManager as CardStackLayoutManager
    }
    private val mAdapter: PresenterAdapter<SocialWork> by lazy {
        socialCardFragment.dataStore
    }

    override fun getPreloadItems(position: Int): MutableList<SocialWork> {
        // The position is shifted back by the stack offset before lookup; for example, position 5
        // with offset 2 reads item 3. A null item yields an empty list, so nothing is preloaded.
        val index = position - mCardStackLayoutManager.getOffset()
        val item = mAdapter.getItem(index)
        if (item != null) {
            return mutableListOf(item)
        }
        return ArrayList()
    }

    override fun getPreloadRequestBuilder(data: SocialWork): RequestBuilder<*> {
        val ratio = AspectRatioUtils.getAspectRatio(data.video.width, data.video.height)
        val mOptions = Glide.with(socialCardFragment).asDrawable().transform(CenterCrop(), ratio.getRoundedCornersTransform())
        val requestBuilder = mOptions as RequestBuilder<*>
        WatermarkHelper2.loadFeedCover(requestBuilder, data.video, ScaleType.MIDDLE)
        return requestBuilder
    }
}
