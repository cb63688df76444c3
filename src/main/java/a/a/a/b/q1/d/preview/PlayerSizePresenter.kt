/*
 * Sizes the texture view inside its ConstraintLayout so that it keeps the computed video aspect
 * ratio while matching the border view along one axis. If the border has not been measured yet,
 * the method waits for the next global layout pass and then runs again.
 */
package a.a.a.b.q1.d.preview

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.profile.album.lazyView
import app.crop.api.ViewIds
import app.crop.ui.CropArgs
import app.crop.ui.CropResult
import app.util6.CommonUtils

/**
 * @Description 预览调整大小
 */
class PlayerSizePresenter : BaseCropPresenter() {
    private val playerView: View by lazyView(ViewIds.texture_view)
    private val borderView: View by lazyView(ViewIds.border_view)

    override fun onBind2(model: CropResult, context: CropArgs) {
        super.onBind2(model, context)
        adjustPlayerSize()
    }

    private fun adjustPlayerSize() {
        // Wait until the border view has been measured
        if (borderView.width == 0 || borderView.height == 0) {
            borderView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself before retrying, so each deferral runs at most
                    // once per layout pass instead of on every later layout.
                    borderView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    adjustPlayerSize()
                }
            })
            return
        }

        val playerLayout = playerView.parent as ConstraintLayout
        val constraintSet = CommonUtils.createConstraintSet(playerLayout)

        val session = session!!
        val requestRatio = session.requestWidth.toFloat() / session.requestHeight.toFloat()
        val computedRatio = session.computedWidth.toFloat() / session.computedHeight.toFloat()

        val targetWidth: Int
        val targetHeight: Int

        // Equal ratios fill the border exactly. Otherwise the video fills the border along one
        // axis and overflows it on the other.
        if (requestRatio == computedRatio) {
            targetWidth = borderView.width
            targetHeight = borderView.height
        } else if (requestRatio > computedRatio) {
            targetWidth = borderView.width
            targetHeight = (targetWidth / computedRatio).toInt()
        } else {
            // Here the request is narrower, so height matches the border. For example, a 1080x1080
            // border with 1920x1080 computed video gives width 1080 * 1.78 = 1920.
            targetHeight = borderView.height
            targetWidth = (targetHeight * computedRatio).toInt()
        }

        constraintSet.constrainWidth(ViewIds.texture_view, targetWidth)
        constraintSet.constrainHeight(ViewIds.texture_view, targetHeight)
        constraintSet.applyTo(playerLayout)

        playerLayout.setConstraintSet(null)
    }
}
