/*
 * Keeps the current AI record in memory and its JSON copy in AiPreferences, and schedules AiWorker
 * through WorkManager. A stored record is kept only while PhotoUtils.hasTodayRecord accepts it;
 * any other record is cleared. reportCreate rebuilds the record when none is valid, logs the
 * creation and saves it with a create time. getValidModel hands out the cached record or queues
 * one-time work, and two event handlers either queue work or record a close time.
 */
package app.ai

import android.util.Log
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.AppContext
import app.ai.data.AiPreferences
import app.ai.event.AiRefreshEvent
import app.ai.model.AiDefaultModelBuilder
import app.ai.model2.AiRecord
import app.analytics.Analytics
import app.analytics.PhotoUtils
import app.bus.event.ScheduleAiEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kwai.mv.profile.ai.worker.AiWorker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

object AiManager {

  /**
   * Declared before currentModel because object initializers run in textual order, and
   * readStoredModel needs gson to exist.
   */
  private val gson = Gson()

  private var currentModel = readStoredModel()

  init {
    // Registration runs on first access to AiManager, so events posted before anything touches the
    // object are not delivered here.
    EventBus.getDefault().register(this)
  }

  fun reportCreate(type: Int) {
    // Re-reads storage instead of trusting the cache, so a record saved or cleared since the last
    // read is seen.
    currentModel = readStoredModel()
    if (currentModel == null) {
      // Falls back to the composite builder, which can also return null; then nothing is logged or
      // saved.
      currentModel = AiDefaultModelBuilder.buildModel()
    }

    currentModel?.let { builder ->
      Analytics.logEvent("Click", "AiCreate", mapOf("type" to builder.type, "aiCreateBy" to type), null, false)

      val json = gson.toJson(builder)
      AiPreferences.instance.newAiModel = json
      AiPreferences.instance.setCreateTime(System.currentTimeMillis())
    }
  }

  /**
   * Checks only the cached record, not storage. On failure it clears the stored JSON and returns
   * null, leaving currentModel as it was.
   */
  fun getValidModel(createBy: Int): AiRecord? {
    val model = currentModel
    if (model != null && PhotoUtils.hasTodayRecord(model)) {
      return currentModel
    }
    AiPreferences.instance.newAiModel = ""
    scheduleOneTimeWork(createBy)
    return null
  }

  fun schedulePeriodicWork(createBy: Int) {
    val data = Data.Builder()
      .putInt("created_by", createBy)
      .build()

    // Fifteen minutes is the shortest repeat interval WorkManager accepts for periodic work.
    val request = PeriodicWorkRequest.Builder(AiWorker::class.java, 15, TimeUnit.MINUTES)
      .setInputData(data)
      .build()

    // REPLACE cancels any queued periodic work with this name, so the latest createBy value always
    // wins.
    WorkManager.getInstance(AppContext.getApp()).enqueueUniquePeriodicWork("ai_period_work", ExistingPeriodicWorkPolicy.REPLACE, request)
  }

  fun scheduleOneTimeWork(createBy: Int) {
    val data = Data.Builder()
      .putInt("created_by", createBy)
      .build()

    val request = OneTimeWorkRequest.Builder(AiWorker::class.java)
      .setInputData(data)
      .build()

    // KEEP ignores this request while unfinished work with this name exists, so a second caller's
    // createBy is dropped.
    WorkManager.getInstance(AppContext.getApp()).enqueueUniqueWork("ai_work", ExistingWorkPolicy.KEEP, request)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ScheduleAiEvent) {
    // Events are delivered on the main thread, and each one queues work with creator code 5.
    scheduleOneTimeWork(5)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: AiRefreshEvent) {
    AiPreferences.instance.setCloseTime(System.currentTimeMillis())
  }

  // Parses the stored model; an unreadable or invalid one is cleared.
  private fun readStoredModel(): AiRecord? {
    val model = try {
      val type = object : TypeToken<AiRecord>() {}.type
      gson.fromJson<AiRecord>(AiPreferences.instance.newAiModel, type)
    } catch (t: Throwable) {
      Log.w("AiManager", "invalid ai model: ${AiPreferences.instance.newAiModel}", t)
      null
    }
    // A record that parses but fails hasTodayRecord is cleared the same way as JSON that cannot be
    // parsed.
    return if (model != null && PhotoUtils.hasTodayRecord(model)) model else {
      AiPreferences.instance.newAiModel = ""
      null
    }
  }
}
