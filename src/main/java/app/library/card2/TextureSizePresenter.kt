/*
 * Sizes the player's texture view to fit a 158x211dp box while keeping the template's
 * width-to-height ratio.
 */
package app.library.card2

import android.view.View
import app.feed.detail.info.PlayerPresenter
import app.model2.MvTemplate
import app.profile.album.dpToPx
import app.recycler.ItemViewHolder

class TextureSizePresenter : PlayerPresenter() {

    override fun onBind2(model: MvTemplate, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        val lp = textureView.layoutParams

        val mvWidth = model.width
        val mvHeight = model.height

        val defaultSize = dpToPx(158f)
        val defaultHeight = dpToPx(211f)
        // fit the texture into the default card size, keeping the template's aspect ratio
        val mvRatio = mvWidth.toFloat() / mvHeight
        val defaultRatio = defaultSize.toFloat() / defaultHeight
        // A wider template fills the width. For example, 1920x1080 gives a ratio of 1.78 against
        // the box's 0.75, so the width is 158dp and the height is 158/1.78 ≈ 89dp. A taller
        // template fills the height instead.
        if (mvRatio > defaultRatio) {
            lp.width = defaultSize
            lp.height = (lp.width / mvRatio).toInt()
        } else {
            lp.height = defaultHeight
            lp.width = (lp.height * mvRatio).toInt()
        }
    }
}
