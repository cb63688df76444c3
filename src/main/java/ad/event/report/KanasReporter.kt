/*
 * Sends events to Kanas. The report function stamps a new task builder with the shared common
 * params, lets the block set the action and params through an EventBuilder, then builds the task
 * and adds it.
 */
package ad.event.report

import app.ad.api.core.type.AdType
import com.google.gson.GsonBuilder
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.CommonParams
import com.kwai.kanas.interfaces.Task

internal object KanasReporter {

  /**
   * Built once and shared by every reported task, it carries the sdk name.
   */
  val commonParams: CommonParams = CommonParams.builder().apply { sdkName("xyzad") }.build()
  inline fun report(
    crossinline block: EventBuilder.() -> Unit
  ) {
    val builder = Task.builder()
      .commonParams(commonParams)
    block(EventBuilder(builder))
    Kanas.get().addTaskEvent(builder.build())
  }

  fun applyParams(builder: Task.Builder, params: Map<String, Any?>): Task.Builder {
    // A new Gson is built on every call, and AdType values are written through AdType's own
    // adapter.
    val gson = GsonBuilder().apply {
      registerTypeAdapter(AdType::class.java, AdType.typeAdapter())
    }.create()
    return builder
      .params(gson.toJson(params))
  }
}
