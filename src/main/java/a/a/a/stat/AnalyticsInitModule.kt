/*
 * Starts AppsFlyer tracking at app startup and forwards analytics events posted on EventBus to it.
 * onApplicationCreate2 configures the SDK with a conversion listener, device and user ids, starts
 * tracking and logs an appstart event. It then registers for AnalyticsHelper events, which onEvent
 * sends with their event name and common parameters.
 */
package a.a.a.stat

import a.a.a.analytics.AnalyticsHelper
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import android.app.Application
import app.AppConfig
import app.AppContext
import app.DeviceInfo
import app.init.LifecycleCallback
import app.util2.MvPrefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnalyticsInitModule: LifecycleCallback() {

  /**
   * Every conversion and attribution callback is empty, so their results are dropped.
   */
  class AnalyticsListener: AppsFlyerConversionListener {

    override fun onInstallConversionFailure(message: String) {

    }

    override fun onInstallConversionDataLoaded(data: Map<String, String>) {

    }


    override fun onAttributionFailure(message: String) {

    }

    override fun onAppOpenAttribution(data: Map<String, String>) {

    }


  }

  override fun onApplicationCreate2(application: Application) {
    val analyticsListener = AnalyticsListener();
    val analytics = AppsFlyerLib.getInstance();
    analytics.init("YOUR_DEV_KEY", analyticsListener, application);
    analytics.setCollectIMEI(AppConfig.trackingOption)
    analytics.setCollectIMEI(false);
    analytics.setCollectAndroidID(false);
    analytics.setAndroidIdData(DeviceInfo.getDeviceId2());
    analytics.setCustomerUserId(MvPrefs.getUserId().toString());
    analytics.startTracking(application);
    analytics.trackEvent(application, "appstart", null);
    // Guards against registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: AnalyticsHelper) {
    // Throws NullPointerException if no application is available when an event arrives.
    AppsFlyerLib.getInstance().trackEvent(AppContext.getApp() ?: throw NullPointerException() , event.event, event.commonParams)
  }
}
