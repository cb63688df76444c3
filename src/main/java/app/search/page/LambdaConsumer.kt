/*
 * Public adapter that passes each RxJava Consumer value straight to a Kotlin function.
 */
package app.search.page

import io.reactivex.functions.Consumer

class LambdaConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
