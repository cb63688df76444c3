/*
 * Opens the filter picker from the shoot screen, but only when the bound template allows it. On
 * the first bind it adds a HintListener to the timeline, and each loading change recomputes
 * enabled. A click logs analytics, then either shows a "disabled" toast or opens
 * FilterDialogFragment with filterId and a FilterCallback for this presenter. The button fades out
 * on record start and back in on pause.
 */
package app.shot.controls

import app.analytics.Analytics
import app.analytics.PhotoUtils
import app.effect.editor.filter.FilterDialogFragment
import app.effect.editor.filter.FilterCallback
import app.profile.album.fadeIn
import app.profile.album.fadeOut
import app.profile.album.lazyView
import app.profile.album.showToast
import app.res.drawable2.StringRes
import app.res.drawable2.ViewIds
import app.ui.state.HintListener
import app.util2.ResourceUtils
import com.kwai.mv.widget.StateImageView

class FilterPresenter : ShotBaseFragment() {
    private val filterView: StateImageView by lazyView(ViewIds.filter_view)

    /**
     * Passed to the dialog as the current selection; it starts at 0.
     */
    var filterId = 0L
    /**
     * Starts true, so clicks before the first loading change open the dialog.
     */
    private var enabled = true

    override fun onCreate() {
        filterView.setOnClickListener { onFilterClick() }
    }

    override fun onRecordPause() {
        fadeIn(filterView)
    }

    override fun onRecordStart() {
        fadeOut(filterView)
    }

    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        // Added only on the first bind, so the timeline does not collect duplicate listeners.
        if (!isDataBound) {
            context.shotManager.mTimeline.listeners.add(object : HintListener {
                override fun onLoadingChanged(loading: Boolean) {
                    // support filter
                    val template = this@FilterPresenter.model?.template
                    // True only for a magic face template whose elreRix.supportFilter is 1; a
                    // null template, null elreRix or any other value disables the filter.
                    enabled = template != null && PhotoUtils.isMagicFaceTemplate(template) && template.elreRix?.supportFilter == 1
                    // Activated marks the button as disabled, but clicks still arrive and show the
                    // toast.
                    filterView.isActivated = !enabled
                }

                override fun onTitleChanged(text: String) {
                }

                override fun onFaceDetectedChanged(visible: Boolean) {
                }

                override fun onSubtitleChanged(text: String) {
                }

                override fun onVisibilityChanged(visible: Boolean) {
                }

                override fun onTipChanged(text: String) {
                }
            })
        }
    }

    private fun onFilterClick() {
        Analytics.logClick("Click", "ClickFilterButton", null)
        // The click has already been logged even when this returns early.
        if (shotManager == null) {
            return
        }
        if (!enabled) {
            showToast(ResourceUtils.getString(StringRes.face_magic_custom_filter_disabled))
            return
        }

        val dialog = FilterDialogFragment
                .newInstance(filterId, FilterCallback(this))

        val activity = context!!.activity
        val fragmentManager = activity.supportFragmentManager
        dialog.show(fragmentManager, "FilterFragment")
    }
}
