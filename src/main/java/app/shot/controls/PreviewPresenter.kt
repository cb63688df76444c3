/*
 * Lays out the camera preview surface for the current aspect ratio and keeps the preview
 * resolution in step with it. Each aspect change from aspectHolder builds a new constraint set
 * that gives the surface the aspect's dimension ratio. It then picks a vertical placement by
 * comparing the screen's width-to-height ratio with the aspect's ratio. Export start puts the
 * resolution back to the current aspect. Export stop and preview stop refresh or restart rendering
 * through RxSchedulers.
 */
package app.shot.controls

import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintLayout
import app.util6.CommonUtils
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.profile.album.lazyView
import app.shot.R
import app.aspect.AspectRatio
import com.kwai.camerasdk.render.VideoSurfaceView

class PreviewPresenter : ShotBaseFragment() {

    private val previewView by lazyView<VideoSurfaceView>(R.id.surface_view)

    @SuppressLint("CheckResult")
    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        // The observer is added on first bind only; otherwise each rebind would add another one
        // and the layout would run several times per change.
        if (!isDataBound) {
            context.aspectHolder.observeAspect {
                val view = previewView
                val parent = view.parent as ConstraintLayout
                // The width is a Float so the division is floating point; Int divided by Int would
                // truncate, for example 1080/2340 to 0 instead of about 0.46.
                val screenWidth = MiscUtils.getRealScreenWidth().toFloat()
                val screenHeight: Int = MiscUtils.getRealScreenHeight()
                // This is an exact float comparison, so this branch runs only when the two
                // quotients match exactly. Any rounding difference sends the case to one of the
                // other two branches.
                if (screenWidth / screenHeight == it.ratio) {
                    CommonUtils.createConstraintSet(parent).apply {
                        setDimensionRatio(R.id.surface_view, it.layoutRatio)
                        when (it) {
                            AspectRatio.ASPECT_1TO1, AspectRatio.ASPECT_3TO4 -> {
                                // In ConstraintSet, side 3 is TOP and side 4 is BOTTOM. Here the
                                // surface is centred with bias 0.5 between the bottom of the title
                                // bar and the top of the control panel.
                                centerVertically(
                                    R.id.surface_view,
                                    R.id.title_bar,
                                    4,
                                    0,
                                    R.id.control_panel_layout,
                                    3,
                                    0,
                                    0.5f
                                )
                            }
                            AspectRatio.ASPECT_9TO16 -> {
                                // Parent id 0 on both ends centres the 9:16 surface over the whole
                                // parent.
                                centerVertically(R.id.surface_view, 0, 3, 0, 0, 4, 0, 0.5f)
                            }
                            else -> {
                            }
                        }
                    }.applyTo(parent)
                    parent.setConstraintSet(null)
                } else if (screenWidth / screenHeight > it.ratio) {
                    CommonUtils.createConstraintSet(parent).apply {
                        setDimensionRatio(R.id.surface_view, it.layoutRatio)
                        when (it) {
                            AspectRatio.ASPECT_1TO1 -> {
                                centerVertically(
                                    R.id.surface_view,
                                    R.id.title_bar,
                                    4,
                                    0,
                                    R.id.control_panel_layout,
                                    3,
                                    0,
                                    0.5f
                                )
                            }
                            AspectRatio.ASPECT_3TO4 -> {
                                // For 3:4 the top is tied to the parent top and the bottom to the
                                // control panel, so the surface is centred between the screen top
                                // and the panel.
                                centerVertically(R.id.surface_view, 0, 3, 0, R.id.control_panel_layout, 3, 0, 0.5f)
                            }
                            AspectRatio.ASPECT_9TO16 -> {
                                centerVertically(R.id.surface_view, 0, 3, 0, 0, 4, 0, 0.5f)
                            }
                            else -> {
                            }
                        }
                    }.applyTo(parent)
                    parent.setConstraintSet(null)
                } else {
                    CommonUtils.createConstraintSet(parent).apply {
                        setDimensionRatio(R.id.surface_view, it.layoutRatio)
                        when (it) {
                            AspectRatio.ASPECT_1TO1, AspectRatio.ASPECT_3TO4 -> {
                                centerVertically(
                                    R.id.surface_view,
                                    R.id.title_bar,
                                    4,
                                    0,
                                    R.id.control_panel_layout,
                                    3,
                                    0,
                                    0.5f
                                )
                            }
                            AspectRatio.ASPECT_9TO16 -> {
                                // Bias 0.0 pins the 9:16 surface to the parent's top instead of
                                // centring it, so any spare height falls below it.
                                centerVertically(R.id.surface_view, 0, 3, 0, 0, 4, 0, 0.0f)
                            }
                            else -> {
                            }
                        }
                    }.applyTo(parent)
                    parent.setConstraintSet(null)
                }
                // The resolution is updated after the layout for every aspect. Aspects with no
                // when branch get only the dimension ratio and no vertical constraints.
                shotManager!!.updatePreviewResolution(it)
            }
        }
    }

    override fun onExportStart() {
        // Applies the current aspect's resolution again when an export begins.
        shotManager!!.updatePreviewResolution(context!!.aspectHolder.aspect)
    }

    override fun onExportStop() {
        // The render calls go through RxSchedulers.execute rather than running directly in the
        // callback.
        RxSchedulers.execute(Runnable {
            previewView.refreshView()
        })
    }

    override fun onPreviewStop() {
        RxSchedulers.execute(Runnable {
            previewView.startRender()
        })
    }
}
