/*
 * Exposes a response's "data" list as ListSource items, starting empty.
 */
package app.net.response

import app.ui.source.ListSource

open class ListResponse<T> : BaseResponse<List<T>>(), ListSource<T> {

    init {
        data = ArrayList()
    }

    override fun getItems(): List<T> = data!!

}
