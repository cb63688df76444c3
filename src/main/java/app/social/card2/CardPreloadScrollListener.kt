/*
 * Links RecyclerView scrolling to Glide's ListPreloader for social cards. The init block builds
 * the preloader from the fragment's Glide manager, CardImageLoader and ImageSizeProvider. It then
 * wraps the preloader in a CardScrollListener, and onScrolled forwards to that wrapper.
 */
package app.social.card2

import androidx.recyclerview.widget.RecyclerView
import app.social.card.SocialCardFragment
import app.social.model.SocialWork
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader

class CardPreloadScrollListener (fragment: SocialCardFragment) : RecyclerView.OnScrollListener() {


    private val preloader: ListPreloader<SocialWork>
    private val scrollListener: CardScrollListener
    /**
     * Given to ListPreloader as its maximum preload count.
     */
    private val spanCount:Int  = 3
    private val mSocialCardFragment : SocialCardFragment = fragment

    init {
        val loader = Glide.with(mSocialCardFragment)
        val modelProvider = CardImageLoader(mSocialCardFragment)
        val sizeProvider = ImageSizeProvider()
        preloader =  ListPreloader(loader, modelProvider, sizeProvider, spanCount)
        scrollListener  =  CardScrollListener(preloader)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollListener.onScrolled(recyclerView,dx,dy)
    }
}
