package a.a.a.stat

import a.a.a.analytics.AnalyticsHelper
import a.e.e
import a.e.f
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

  class AnalyticsListener: e {

    override fun a(message: String) {

    }

    override fun a(data: Map<String, String>) {

    }


    override fun b(message: String) {

    }

    override fun b(data: Map<String, String>) {

    }


  }

  override fun onApplicationCreate2(application: Application) {
    val analyticsListener = AnalyticsListener();
    val analytics = f.f();
    analytics.a("YOUR_DEV_KEY", analyticsListener, application);
    analytics.a(AppConfig.trackingOption)
    analytics.a(false);
    analytics.b(false);
    analytics.b(DeviceInfo.getDeviceId2());
    analytics.c(MvPrefs.userId.toString());
    analytics.a(application);
    analytics.a(application, "appstart", null);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: AnalyticsHelper) {
    f.f().a(AppContext.getApp() ?: throw NullPointerException() , event.event, event.commonParams)
  }
}
