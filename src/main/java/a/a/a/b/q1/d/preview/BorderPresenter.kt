/*
 * Shows the crop border on bind and locks its aspect ratio to the requested output size by
 * rewriting the border's constraints inside its parent layout.
 */
package a.a.a.b.q1.d.preview

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.profile.album.lazyView
import app.core.main.edit.crop.R
import app.crop.ui.CropArgs
import app.crop.ui.CropResult
import app.util6.CommonUtils

class BorderPresenter : BaseCropPresenter() {

    private val mBorderView: View by lazyView(R.id.border_view)

    override fun onBind(model: CropResult, context: CropArgs) {
        super.onBind(model, context)
        mBorderView.visibility = View.VISIBLE

        // The border's parent must be a ConstraintLayout, or this cast throws.
        val constraintLayout = mBorderView.parent as ConstraintLayout
        CommonUtils.createConstraintSet(constraintLayout)
                .apply {
                    // The ratio is written as width:height, so a request of 1080 by 1920 gives
                    // "1080:1920".
                    setDimensionRatio(R.id.border_view, "${session.requestWidth}:${session.requestHeight}")
                }
                .applyTo(constraintLayout)
        constraintLayout.setConstraintSet(null)
    }

}
