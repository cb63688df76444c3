/*
 * Keeps one ordered list of lifecycle callbacks for the whole app and fans application and
 * activity events out to them. init fills the list in a fixed order and must run before any
 * dispatch call. Each dispatch method names its event and picks a hook, then walks the list in
 * order. For each callback it applies a per-process rule, times the call and catches any failure.
 * A failing callback is logged to Bugly and does not stop the callbacks after it.
 */
package app.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.ad.init.AdInitTask
import app.album.picker.MediaScanInitializer
import app.bridge.init.WebViewDataDirTask
import app.bridge.init.YodaInitTask
import app.deeplink.DeepLinkModule
import app.deeplink.SdkInitModule
import app.emoji.EmojiInitializer
import app.h2.notice.cache.NoticeAccountListener
import app.home.gallery.BuildInVideoTask
import app.init2.ApplicationInitializer
import app.mv.edit.MvStartupTask
import app.mv.edit.PostStartTask
import app.mv.edit.SdkInitTask
import app.mv.pincode.PinCodeAppInitializer
import app.mv.pincode.VideoCodeChecker
import app.mv.template.TemplateRelationUpdater
import app.lanvaro.LanvaRoInitModule
import app.notify.HomeNotifyPresenter
import app.res.drawable4.ShareInitializer
import app.template.tabs2.TemplateTabInit
import app.util4.ProcessUtils
import app.v2.CoreInitTask
import app.v2.ConfigInitTask
import app.v2.ModuleInitTask
import app.v2.ComponentInitTask
import app.v2.ServiceInitTask
import app.v2.base.BaseInitTask
import app.startup.EarlyInitTask
import com.kwai.mv.init.ApplicationStateLifecycle
import com.tencent.bugly.crashreport.BuglyLog
import a.a.a.stat.AnalyticsInitModule
import a.a.a.stat.KanasInitModule
import a.a.a.analytics.ChannelAnalyticsInit
import a.a.a.messages.im.ImInitModule

object InitManager
{

    // Shared by init, addCallback and every dispatch method; a callback's position here decides
    // when it sees each event relative to the others.
    val listeners = mutableListOf<LifecycleCallback>()

    // Set by init; reading it before init throws UninitializedPropertyAccessException.
    lateinit var application: Application

    // Caller-supplied listeners come first, then seven core tasks, then the addition list, then
    // the feature tasks. Calling this twice adds every built-in task a second time.
    fun init(application: Application, listeners: List<LifecycleCallback>, addition: List<LifecycleCallback>)
    {
        this.application = application
        application.registerActivityLifecycleCallbacks(ApplicationStateLifecycle(this))
        this.listeners.addAll(listeners)

        addCallback(EarlyInitTask())
        addCallback(CoreInitTask())
        addCallback(BaseInitTask())
        addCallback(ConfigInitTask())
        addCallback(ServiceInitTask())
        addCallback(ModuleInitTask())
        addCallback(ComponentInitTask())


        // Addition callbacks therefore run after the core tasks but before every feature task
        // added below.
        this.listeners.addAll(addition)

        addCallback(MediaScanInitializer())
        addCallback(AnalyticsInitModule())
        addCallback(KanasInitModule())

        addCallback(AdInitTask())
        addCallback(MvStartupTask())

        addCallback(PostStartTask())

        addCallback(SdkInitTask())
        addCallback(EmojiInitializer())
        addCallback(SdkInitModule())
        addCallback(DeepLinkModule())
        addCallback(ChannelAnalyticsInit())
        addCallback(BuildInVideoTask())
        addCallback(HomeNotifyPresenter())
        addCallback(TemplateTabInit())
        addCallback(ImInitModule())
        addCallback(NoticeAccountListener())
        addCallback(LanvaRoInitModule())
        addCallback(VideoCodeChecker())
        addCallback(PinCodeAppInitializer())
        addCallback(ShareInitializer())
        addCallback(ApplicationInitializer())
        addCallback(TemplateRelationUpdater())
        addCallback(YodaInitTask())
        addCallback(WebViewDataDirTask())
    }


    // The event methods here differ only in event name and hook; filtering, timing and error
    // handling all live in dispatch.
    fun dispatchAttachBaseContext(base: Context)
    {
        dispatch("dispatchOnApplicationAttachBaseContext") {
            it.onAttachBaseContext(base)
        }
    }

    fun dispatchApplicationCreate(application: Application)
    {
        dispatch("dispatchOnApplicationCreate") {
            it.onApplicationCreate2(application)
        }
    }

    fun dispatchActivityCreated(activity: Activity)
    {
        dispatch("dispatchOnActivityCreated") {
            it.onActivityCreated2(activity)
        }
    }

    fun dispatchForeground()
    {
        dispatch("dispatchOnForeground") {
            it.onForeground()
        }
    }

    fun dispatchBackground()
    {
        dispatch("dispatchOnBackground") {
            it.onBackground()
        }
    }

    fun dispatchFirstActivityCreated(activity: Activity)
    {
        dispatch("dispatchOnFirstActivityCreated") {
            it.onFirstActivityCreated(activity)
        }
    }

    fun dispatchActivityDestroyed(activity: Activity)
    {
        dispatch("dispatchOnActivityDestroyed") {
            it.onActivityDestroyed2(activity)
        }
    }

    // Calls action on each listener front to back; event is used only in the Bugly log entry.
    fun dispatch(event: String, action: (LifecycleCallback) -> Unit)
    {
        "dispatch event: $event"
        for (listener in listeners)
        {
            // A callback whose isEnabled returns false runs in every process; one returning true
            // runs only when ProcessUtils reports the main process. So in a secondary process only
            // callbacks with isEnabled false get the event.
            if (!listener.isEnabled() || ProcessUtils.isMainProcess())
            {
                try
                {
                    // elapsedRealtime is monotonic, so the measured cost in milliseconds is
                    // unaffected by wall-clock changes.
                    val startTime = SystemClock.elapsedRealtime()
                    action(listener)
                    "$event $listener, cost: ${SystemClock.elapsedRealtime() - startTime}"
                }
                catch (t: Throwable)
                {
                    t.printStackTrace()
                    // Catching Throwable rather than Exception means even errors from one callback
                    // leave the rest of the loop running.
                    BuglyLog.e("InitManager", event, t)
                }
            }
        }
    }


    // Applies the same process rule, timing and error handling as dispatch, written inline for the
    // onAllActivityDestroyed hook.
    fun dispatchAllActivityDestroyed()
    {
        val event = "dispatchOnAllActivityDestroyed"
        "dispatch event: $event"
        for (listener in listeners)
        {
            if (!listener.isEnabled() || ProcessUtils.isMainProcess())
            {
                try
                {
                    val startTime = SystemClock.elapsedRealtime()
                    listener.onAllActivityDestroyed()
                    "$event $listener, cost: ${SystemClock.elapsedRealtime() - startTime}"
                }
                catch (t: Throwable)
                {
                    t.printStackTrace()
                    BuglyLog.e("InitManager", event, t)
                }
            }
        }
    }

    // Appends to the end, so a callback added after init runs after every built-in task. The same
    // instance added twice receives each event twice.
    fun addCallback(callback: LifecycleCallback)
    {
        listeners.add(callback)
    }


}
