/*
 * Unpacks a pair of period index and list, saves the index in the shared IntRef for
 * SuccessReporter, and passes the list on.
 */
package app.album.picker2

import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * 记录所选时段，返回图片列表
 */
internal class SelectedIndexMapper(private val indexHolder: Ref.IntRef) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        val pair = o as Pair<*, *>
        val index = pair.first as Int
        indexHolder.element = index
        return pair.second as List<*>
    }
}
