/*
 * Sends a heartbeat log event every 30 seconds while the app is in the foreground. Application
 * creation starts an Rx interval that is never disposed, and the foreground and background
 * callbacks flip isActive. On each tick the flag is checked on the main scheduler before a
 * LogEvent is built and posted through the log API service.
 */
package app.startup

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import app.AppConfig
import app.AppContext
import app.DeviceInfo
import app.GsonHolder
import app.channel.ChannelHelper
import app.config.AbConfigs
import app.init.LifecycleCallback
import app.locale.LocaleHelper
import app.log.model.LogEvent
import app.log3.LogManager
import app.media.cache.CacheUtils
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import io.reactivex.Observable
import misc.util.NumberFormatter
import java.util.concurrent.TimeUnit

class HeartbeatModule : LifecycleCallback() {

    /**
     * This is true while the app is in the foreground. onForeground sets it and onBackground
     * clears it, so heartbeats are sent only while the app is in use. It starts false, so ticks
     * before the first foreground event send nothing.
     */
    var isActive = false

    override fun onApplicationCreate2(application: Application) {
        subscribeHeartbeat()
    }

    override fun onForeground() {
        isActive = true
    }

    override fun onBackground() {
        isActive = false
    }

    @SuppressLint("CheckResult")
    fun subscribeHeartbeat() {
        // The first tick fires 10 seconds after subscribing, then every 30 seconds (10, 40, 70 s
        // and so on). Calling subscribeHeartbeat a second time would start a second, independent
        // timer.
        Observable.interval(10L, 30L, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.getMainScheduler())
            .subscribe {
                if (isActive) {
                    val event = LogEvent().apply {
                        mSequenceNumber = System.currentTimeMillis()
                        mType = "HeartBeat"
                        mAction = "HeartBeat"
                        mDeviceId = DeviceInfo.getDeviceId2()
                        // These fields come from LogManager.appInfo, which is the provider that
                        // DeviceInfoModule passes to LogManager.setAppInfo.
                        mUserId = LogManager.appInfo.userId
                        mLanguage = LocaleHelper.loadLocale().language
                        mCurrentPage = LogManager.appInfo.currentPage
                        mReferPage = null
                        mNetwork = NumberFormatter.getNetworkType(AppContext.getApp())
                        mVersionCode = AppConfig.getVersionCode()
                        mVersionName = LogManager.appInfo.versionName
                        mPackageName = LogManager.appInfo.packageName
                        mChannel = ChannelHelper.channel
                        mOsVersion = Build.VERSION.SDK_INT
                        mExtra = LogManager.appInfo.extra
                        // Formatted as the manufacturer followed by the model in parentheses.
                        mDeviceModel = Build.MANUFACTURER + "(" + Build.MODEL + ")"
                        mAb = AbConfigs.configVersion
                        mTimestamp = System.currentTimeMillis()
                    }
                    // The event is sent as a one-element JSON list. The second argument joins the
                    // device id with the current millis, so it differs between ticks. Both the
                    // result and any error are ignored, so a failed heartbeat is simply dropped.
                    ApiServices.getLogApiService().syncLog(
                        GsonHolder.gson.toJson(CacheUtils.singletonList(event)),
                        DeviceInfo.getDeviceId2() + System.currentTimeMillis()
                    ).subscribe({ }, { })
                }
            }
    }
}
