/*
 * Reports success with the period index that SelectedIndexMapper stored, so that mapping must run
 * before this consumer; the count is the result list's size.
 */
package app.album.picker2

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * 汇报操作成功
 */
internal class SuccessReporter<T>(
        private val reporter: AutoSelectReporter,
        private val indexHolder: Ref.IntRef,
        private val startTime: Long
) : Consumer<T> {

    override fun accept(o: T) {
        val list = o as List<*>
        reporter.reportResult(indexHolder.element, list.size, startTime)
    }
}
