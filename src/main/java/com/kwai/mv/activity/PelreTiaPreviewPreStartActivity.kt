/*
 * Opens a server-side MV preview for the video named by the launch URI. onCreate finishes at once
 * when videoId is missing. Otherwise it queries the preview task and maps the response to its
 * first VideoModel. On the main thread it converts that model to PelreTiaTaskQueryData and opens
 * the preview through the ServerMvService navigator in PUSH mode. It then posts
 * PreviewOpenedEvent. doFinally finishes the activity after success or error, and errors are
 * otherwise ignored.
 */
package com.kwai.mv.activity

import android.os.Bundle
import app.common.util.UriUtils
import app.core.mv.event.PreviewOpenedEvent
import app.model2.VideoModel
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.resources2.MvMode
import app.core.mv.servermv.ServerMvService
import a.a.a.h.pelretia.nav.PelreTiaNavigator
import app.service.ServiceLocator
import app.ui.base.page.compat.CompatBaseActivity
import com.kwai.mv.servermv.model.PelreTiaTaskQueryData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus

/**
 * 服务端MV预览预启动
 */
class PelreTiaPreviewPreStartActivity : CompatBaseActivity() {

    var startDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A videoId of 0 is the default for a missing parameter and ends the screen without a
        // request.
        val videoId = UriUtils.getQueryParameter(intent.data, "videoId", 0L)
        if (videoId == 0L) {
            finish()
            return
        }
        // The activity closes in every outcome because doFinally is placed after the mapping and
        // scheduler steps.
        startDisposable = ApiServices.getMasterApiService2()
            .queryPreviewTask(videoId.toString())
            .map(FirstTaskQueryMapper)
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally { this.finish() }
            .subscribe({ task ->
                val nav = ServiceLocator.get(ServerMvService::class.java)
                (nav as PelreTiaNavigator).openPreview(
                    this@PelreTiaPreviewPreStartActivity, PelreTiaTaskQueryData.fromTaskInfo(task!!), null, null, MvMode.PUSH)
                // The event is posted only after openPreview returns, so subscribers see it once
                // navigation has been requested.
                EventBus.getDefault().post(PreviewOpenedEvent())
            }, { })
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose is skipped when the subscription has already ended.
        startDisposable?.let { if (!it.isDisposed) it.dispose() }
    }

    /**
     * Casts response.data to a list and returns its first element as a VideoModel. When data is
     * null, the result is null.
     */
    private object FirstTaskQueryMapper : Function<ListResponse<*>, VideoModel?> {
        override fun apply(response: ListResponse<*>): VideoModel? = (response.data as List<*>?)?.get(0) as VideoModel?
    }
}
