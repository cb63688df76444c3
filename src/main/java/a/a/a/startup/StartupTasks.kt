/*
 * Builds the main startup callback list once, on first access to the object, and exposes it
 * read-only for InitManager. Tasks appear in insertion order, and internal channel builds get
 * StrictModeInitializer as an extra first entry.
 */
package a.a.a.startup

import app.ai.AiModuleInit
import app.channel.ChannelHelper
import app.init.LifecycleCallback
import app.network.connectivity.ConnectivityInitTask
import app.pendant.init.PendantInitializer
import a.a.a.rate.init.RateInitModule
import app.startup.AwesomeCacheInitializer
import app.startup.CacheCleanupInitializer
import app.startup.ColdStartInitializer
import app.startup.DeviceInfoModule
import app.startup.HeartbeatModule
import app.startup.HeartbeatWorkerModule
import app.startup.HotStartModule
import app.startup.LaunchLogModule
import app.startup.LocaleInitModule
import app.startup.LocaleInitializer
import app.startup.NetworkStatModule
import app.startup.NotificationChannelModule
import app.startup.PushInitializer
import app.startup.SdkInitModule
import app.startup.StorageCountryInitializer
import app.startup.StorageUsageModule
import app.startup.StrictModeInitializer
import app.startup.TaskCleanInitializer
import app.startup.UploadInitializer
import app.tempcache.TempCacheInitTask
import app.mv.template.cleanup.TemplateCleanupTask

internal object StartupTasks {
  private val tasks: MutableList<LifecycleCallback> = ArrayList()
  val startupTasks: List<LifecycleCallback> = tasks

  init {

    // This is the only conditional task, so other builds have one fewer entry and every later
    // position shifts by one.
    if (ChannelHelper.isInternalBuild()) {
      tasks.add(StrictModeInitializer())
    }
    // The order below is the order InitManager receives; inserting a task changes where it sits
    // relative to every later one.
    tasks.add(LocaleInitializer())
    tasks.add(LocaleInitModule())
    tasks.add(DeviceInfoModule())
    tasks.add(NetworkStatModule())
    tasks.add(RateInitModule())
    tasks.add(ColdStartInitializer())
    tasks.add(UploadInitializer())
    tasks.add(HotStartModule())
    tasks.add(HeartbeatModule())
    tasks.add(TaskCleanInitializer())
    tasks.add(NotificationChannelModule())
    tasks.add(AwesomeCacheInitializer())
    tasks.add(StorageCountryInitializer())
    tasks.add(AiModuleInit())
    tasks.add(LaunchLogModule())
    tasks.add(CacheCleanupInitializer())
    tasks.add(ConnectivityInitTask())

    // Push and SDK setup come after ConnectivityInitTask in the list.
    tasks.add(PushInitializer())
    tasks.add(SdkInitModule())

    tasks.add(HeartbeatWorkerModule())

    // These four tasks end the list, after HeartbeatWorkerModule.
    tasks.add(TempCacheInitTask())
    tasks.add(TemplateCleanupTask())
    tasks.add(StorageUsageModule())
    tasks.add(PendantInitializer())
  }
}
