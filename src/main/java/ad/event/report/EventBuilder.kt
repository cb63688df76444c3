/*
 * Wraps a Kanas task builder so that event classes can set its action and gather params into a
 * map, which KanasReporter then serializes onto the builder.
 */
package ad.event.report

import com.kwai.kanas.interfaces.Task

internal class EventBuilder(
  val builder: Task.Builder
) {
  /**
   * The event's action name, set with `action by "NAME"`.
   */
  val action = ActionName()

  inner class ActionName {
    infix fun by(name: String) {
      builder.action(name)
    }
  }

  /**
   * Each call fills a fresh map and serializes it. Params therefore never carry over between
   * calls, and apply returns this EventBuilder.
   */
  fun collectParams(block: ParamsMap.() -> Unit) = apply {
    val params = mutableMapOf<String, Any?>()
    block(ParamsMap(params))
    KanasReporter.applyParams(builder, params)
  }
}
