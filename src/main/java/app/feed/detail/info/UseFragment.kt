/*
 * Builds export logging context for the template use button in an info item, deriving category,
 * tag and biz id from the fragment hosting the item, and makes the use view visible on creation.
 */
package app.feed.detail.info

import android.view.View
import android.widget.TextView
import app.dimens.ViewIds
import app.home.template.fragment.BaseRecyclerFragment
import app.home.recommend.feed.item.RecommendTagCard
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.template.badge.TemplateUseViewHolder
import com.kwai.mv.export.log.EditContext

class UseFragment: TemplateUseViewHolder<ItemViewHolder.HolderContext>() {
    override val editContext: EditContext
        get() = EditContext().apply {
            exportFrom = "Library"
            val fragment = callerContext!!.fragment
            when (fragment) {
                is RecommendTagCard ->
                    libraryCategoryId = -1L
                is BaseRecyclerFragment<*> ->
                    libraryCategoryId = fragment.arguments!!.getLong("key_tab_id")
                else ->
                    libraryCategoryId = 0L
            }
            // Falls back to -1 when the fragment is not a tag card or any step from item to
            // category id is null.
            tagId = when (fragment) {
                is RecommendTagCard -> fragment.item?.category?.id?.toLong()
                else -> null
            } ?: -1L
            tagName = when (fragment) {
                is RecommendTagCard -> fragment.item?.category?.name
                else -> null
            }
            // Empty when there is no activity, intent data or bizId query parameter.
            bizId = (fragment.activity)?.intent?.data?.getQueryParameter("bizId") ?: ""
        }

    override fun onCreate() {
        super.onCreate()
        mUseView.visibility = View.VISIBLE
    }

    override val position: Int
        get() = callerContext?.itemCount ?: 0
}
