/*
 * Binds a watermark list item so that tapping its cover image starts the unlock flow.
 */
package app.watermark.ui

import android.widget.ImageView
import app.ViewIds
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import com.braderia.drabelia.bean.WatermarkInfoModel

class UnlockWatermarkHolder: RecyclerPresenter<WatermarkInfoModel>() {

    private val mDisableWatermarkView: ImageView by MiscUtils.lazyView(this, ViewIds.water_mark_list_cover)

    //供点击监听获取宿主context
    fun hostContext() = androidContext

    /**
     * Each bind sets a new listener on the cover, replacing the previous one; the model is not
     * read.
     */
    override fun onBind2(model: WatermarkInfoModel, context: ItemViewHolder.HolderContext) {
        mDisableWatermarkView.setOnClickListener(UnlockClickListener(this))
    }
}
