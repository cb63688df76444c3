/*
 * Adapts a Kotlin function to an RxJava Consumer, visible within this module only.
 */
package app.search.page

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
