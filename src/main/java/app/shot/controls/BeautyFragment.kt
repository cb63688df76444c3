/*
 * Drives the beauty toggle icon on the shot screen. A click flips the stored isBeautyOn flag
 * through applyBeauty. applyBeauty sends matching BeautyParams to the camera, sets the icon's
 * selected state, saves the flag and records it on the edit context. Export start applies the
 * stored value again. A HintListener, added to the shot manager's timeline on the first bind,
 * turns the toggle on or off. Stop hides the icon, and preview start brings it back.
 */
package app.shot.controls

import android.view.View
import app.analytics.Analytics
import app.profile.album.MiscUtils
import app.render.effect.BeautyParams
import app.res.drawable2.CameraConfig
import app.res.drawable2.R
import app.util2.ResourceUtils
import app.ui.state.HintListener
import com.kwai.mv.widget.StateImageView

/**
 * 美颜icon
 */
class BeautyFragment : ShotBaseFragment() {
    @get:JvmName("beautyViewLazy") private val beautyView: StateImageView by MiscUtils.lazyView(this, R.id.beauty_view)
    /**
     * Captured in onStop, so onPreviewStart fades the icon back in only if it was visible before
     * the stop.
     */
    private var beautyViewVisibility = View.GONE

    /**
     * Cleared by the timeline hint listener while a hint is visible. While it is false, a click
     * only shows a toast and changes nothing.
     */
    private var beautyEnabled = true

    fun getBeautyView(): StateImageView {
        return beautyView
    }

    fun applyBeauty(which: Boolean) {
        // The boolean fills three of the four BeautyParams arguments, and the third is always
        // true. shotManager and contextObject must already be set by binding, or the !! throws.
        shotManager!!.cameraKit.setBeautyParams(BeautyParams(which, which, true, which))
        beautyView.isSelected = which
        CameraConfig.mPreference.edit().putBoolean("isBeautyOn", which).apply()
        val logContext = contextObject!!
        logContext.editContext.beautyValue = if (which) 1 else 0
    }

    fun onBeautyClicked() {
        val shotManager = shotManager ?: return
        if (!beautyEnabled) {
            MiscUtils.showToast(ResourceUtils.getString(R.string.face_magic_custom_beatify_disabled))
            return
        }
        // The flag is read before applying, so the analytics value is the new state: a stored true
        // logs 0 and a stored false logs 1.
        val isBeautyOn = CameraConfig.isBeautyOn()
        applyBeauty(!isBeautyOn)
        val map = androidx.collection.ArrayMap<String, Int>()
        map.put("beautyValue", if (!isBeautyOn) 1 else 0)
        Analytics.logClick("Click", "SwitchBeauty", map)
    }

    override fun onPreviewStart() {
        if (beautyViewVisibility == View.VISIBLE) {
            MiscUtils.fadeIn(beautyView)
        }
    }

    override fun onExportStart() {
        applyBeauty(CameraConfig.isBeautyOn())
    }

    override fun onStop() {
        beautyViewVisibility = beautyView.visibility
        if (beautyViewVisibility == View.VISIBLE) {
            MiscUtils.fadeOut(beautyView)
        }
    }

    override fun onCreate() {
        beautyView.setOnClickListener { v -> onBeautyClicked() }
    }

    override fun onBind2(model: ShotHolder, component: PanelContext) {
        super.onBind2(model, component)
        if (!isDataBound) {
            val manager = component.shotManager
            val hintListener = object : HintListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    beautyEnabled = visible
                    getBeautyView().isActivated = !visible
                }

                override fun onTipChanged(message: String) {

                }

                override fun onTitleChanged(message: String) {

                }

                override fun onLoadingChanged(isLoading: Boolean) {

                }

                override fun onSubtitleChanged(message: String) {

                }

                override fun onFaceDetectedChanged(faceDetected: Boolean) {

                }
            }
            manager.mTimeline.listeners.add(hintListener)
        }
    }
}
