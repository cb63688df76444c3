/*
 * Sizes the preview container to the template's aspect ratio when bound, and shows or hides its
 * outline, watermark and progress bar in response to events on the default EventBus, registered in
 * onCreate and unregistered in onDestroy.
 */
package app.editor.preview

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ColorIds
import app.ViewIds
import app.editor.markers.FlagHolder
import app.editor.markers.HidePreviewOverlayEvent
import app.editor.markers.ShowPreviewOverlayEvent
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.util2.ResourceUtils
import com.braderia.drabelia.widget.RectProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviewLayoutPresenter : Presenter<PreviewContract, PreviewCallerContext>() {
    private val previewContainer: RectProgressView by MiscUtils.lazyView(this, ViewIds.mv_preview_container)
    private val waterMarkView: View by MiscUtils.lazyView(this, ViewIds.water_mark_view)
    private val playProgressView: View by MiscUtils.lazyView(this, ViewIds.pb_preview_progress)

    override fun onBind2(
        model: PreviewContract,
        context: PreviewCallerContext
    ) {
        // The template is fit into a box of screen height minus 210 dp by screen width minus 50
        // dp, or 100 dp when taller than wide, and padding is added around the result.
        val info = context.editConfig.templateInfo
        val width: Int = info.width
        val height: Int = info.height
        val layoutParams = previewContainer.getLayoutParams() as ConstraintLayout.LayoutParams
        val vHeight: Int = MiscUtils.getScreenHeight() - MiscUtils.dpToPx(210f)
        val vWidth = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(if (width >= height) 50f else 100f)
        val standardWidth = vHeight * width / height
        // Integer maths. With a 1290 px high box, 720x1280 gives width 725 against a 780 px box,
        // so the height fills; 1280x720 gives 2293 against 930, so the width fills and the height
        // is 930 * 720 / 1280 = 523.
        if (standardWidth < vWidth) {
            layoutParams.width = previewContainer.getPaddingLeft() + standardWidth + previewContainer.getPaddingRight()
            layoutParams.height = previewContainer.getPaddingTop() + vHeight + previewContainer.getPaddingBottom()
        } else {
            val standardHeight = vWidth * height / width
            layoutParams.width = previewContainer.getPaddingLeft() + vWidth + previewContainer.getPaddingRight()
            layoutParams.height = previewContainer.getPaddingTop() + standardHeight + previewContainer.getPaddingBottom()
        }
        previewContainer.setLayoutParams(layoutParams)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FlagHolder) {
        // Only a disabled flag matters; it brings the controls back, while an enabled one changes
        // nothing.
        if (!event.enabled) {
            setControlsVisible(true)
        }
    }

    override fun onCreate(
    ) {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(
    ) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hidden views use INVISIBLE, so the layout keeps their space, and the outline turns
     * transparent.
     */
    private fun setControlsVisible(visible: Boolean) {
        if (visible) {
            previewContainer.setOutlineBackGroundColor(ResourceUtils.getColor(ColorIds.color_ffffff_alpha_15))
            waterMarkView.setVisibility(View.VISIBLE)
            playProgressView.setVisibility(View.VISIBLE)
        } else {
            previewContainer.setOutlineBackGroundColor(Color.TRANSPARENT)
            waterMarkView.setVisibility(View.INVISIBLE)
            playProgressView.setVisibility(View.INVISIBLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(marker: HidePreviewOverlayEvent) {
        setControlsVisible(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(marker: ShowPreviewOverlayEvent) {
        setControlsVisible(true)
    }
}
