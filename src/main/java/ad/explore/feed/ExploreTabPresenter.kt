/*
 * Sets a click handler on the use view for each bound VideoModel. The click maps the extra under
 * key 1000 to a label and passes the host activity, the current model and that label to
 * TemplateLoader.loadAndShow.
 */
package ad.explore.feed

import android.widget.TextView
import app.quote.fragment.VisibleHintFragment
import app.dimens.R
import app.model2.VideoModel
import app.profile.album.bindView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import home.flags.TemplateLoader

class ExploreTabPresenter : RecyclerPresenter<VideoModel>() {

    private val mUseView: TextView by bindView(R.id.use_view)

    override fun onBind2(model: VideoModel, holder: ItemViewHolder.HolderContext) {
        mUseView.setOnClickListener {
            // 1000 is the extra key of the tab id
            val type =  when(getExtra<Int>(1000)){
                -1 -> "Follow"
                // Any value other than -1 or 16 falls through to "Home".
                16 -> "Explore"
                else -> "Home"
            }
            // The model is read when the click fires, not when it is bound, so !! throws if it is
            // null by then; the fragment's activity must be an RxFragmentActivity or the cast
            // throws.
            TemplateLoader.loadAndShow(createTarget<VisibleHintFragment>().activity as RxFragmentActivity, this@ExploreTabPresenter.model!!, type)
        }
    }
}
