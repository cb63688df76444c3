/*
 * Configures the shared use-template button for favorite cards and marks exports as started from
 * the favorites screen.
 */
package app.favorite.item

import app.recycler.ItemViewHolder
import app.ad.AdPlacement
import app.template.badge.TemplateUseViewHolder
import com.kwai.mv.export.log.EditContext

class UsePresenter : TemplateUseViewHolder<ItemViewHolder.HolderContext>(AdPlacement.REWARD_FAVORITE_START_MAKING) {
    override val editContext: EditContext
        get() {
            val context = EditContext()
            context.exportFrom = "TemplateFavorite"
            return context
        }

    /**
     * Returns the holder context's itemCount, or 0 before a context is bound.
     */
    override val position: Int
        get() = callerContext?.itemCount ?: 0
}
