package ad.event.report

import com.kwai.kanas.interfaces.Task

internal class EventBuilder(
  val builder: Task.Builder
) {
  /**
   * Each call starts from an empty map and returns this builder.
   */
  fun collectParams(block: (ParamsMap) -> Unit) = apply {
    val params = mutableMapOf<String, Any?>()
    block(ParamsMap(params))
    KanasReporter.applyParams(builder, params)
  }
}
