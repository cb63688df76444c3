/*
 * Forwards process foreground and background changes and activity create and destroy callbacks to
 * InitManager. A count of created activities also signals the first activity created and the last
 * one destroyed. The process observer is attached on construction.
 */
package com.kwai.mv.init

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle.ActivityCallbacksAdapter
import app.init.InitManager

/**
 * @Description: App 状态生命周期，主要提供统一管理 init 的初始化
 */
class ApplicationStateLifecycle(private val initManager: InitManager) : ActivityCallbacksAdapter(), LifecycleObserver {
  private var startedCount: Int = 0
  private var createdCount: Int = 0

  init {
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onBackground() {
    initManager.dispatchBackground()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onForeground() {
    initManager.dispatchForeground()
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    initManager.dispatchActivityCreated(activity)
    // The count is raised only after this check, so only a create seen while the count is 0 is
    // reported as the first.
    if (createdCount == 0) {
      initManager.dispatchFirstActivityCreated(activity)
    }
    createdCount++
  }

  override fun onActivityDestroyed(activity: Activity) {
    // Decrementing before the check lets the last destroy fire it: with two activities the count
    // goes 2 to 1, then 1 to 0.
    createdCount--
    initManager.dispatchActivityDestroyed(activity)
    if (createdCount == 0) {
      initManager.dispatchAllActivityDestroyed()
    }
  }

  override fun onActivityStarted(activity: Activity) {
    startedCount++
  }

  override fun onActivityStopped(activity: Activity) {
    startedCount--
  }
}
