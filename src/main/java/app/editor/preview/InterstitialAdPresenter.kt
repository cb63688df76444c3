/*
 * On each export click posted on the default EventBus, tries an interstitial ad and logs the click
 * with 0 when ads are off or loading fails, or with 1 when the ad opens. Registration follows
 * onCreate and onDestroy.
 */
package app.editor.preview

import android.util.ArrayMap
import app.AppContext
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.AdState
import app.ad.manager.InterstitialAdListener
import app.editor.markers.ExportClickEvent
import app.export.log.ExportEventLogger
import app.mvp.presenter.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.fenverio.ad.UnifiedAd
import xyz.fenverio.ad.core.exception.AdLoadError

class InterstitialAdPresenter : Presenter<PreviewContract, PreviewCallerContext>() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(marker: ExportClickEvent) {
        // An unbound presenter ignores the click; the !! reads below rely on this check.
        callerContext ?: return
        val params = ArrayMap<String, Any>().apply {
            // Exposure id and making key go into the ad's log extras.
            put("resourceId", callerContext!!.editConfig.templateInfo.exposureId)
            put("makingKey", callerContext!!.editContext.makingKey)
        }
        val placement = AdPlacement.INTERSTITIAL_EXPORT
        val listener: UnifiedAd.UnifiedAdListener = object : UnifiedAd.DefaultUnifiedAdListener() {
            // Callbacks read callerContext when they fire, so nothing is logged if it is null by
            // then.
            override fun onLoadFailed(error: AdLoadError) {
                callerContext?.let {
                    ExportEventLogger.logClickExportButton(
                        0,
                        it.editConfig.templateInfo,
                        it.editContext
                    )
                }
            }

            override fun onAdOpened2() {
                callerContext?.let {
                    ExportEventLogger.logClickExportButton(
                        1,
                        it.editConfig.templateInfo,
                        it.editContext
                    )
                }
            }
        }
        if (!AdConfig2.instance.isAdEnabled(placement)) {
            // Disabled placements still log the click, through the same failure callback.
            listener.onLoadFailed(AdLoadError.NotEnable)
        } else {
            // An adShown of 1 skips this load and resets to 0, so the next click loads again; any
            // other value does nothing.
            when (AdState.adShown) {
                0 -> {
                    val ad = UnifiedAd(AppContext.getApp(), placement.id,
                        extras = placement.buildLogParams(params, placement))
                    ad.loadAd(InterstitialAdListener(listener, ad))
                }
                1 -> AdState.adShown = 0
            }
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
