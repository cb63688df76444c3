/*
 * Paged response whose data holds the list, an llsid and an end cursor, with the list exposed as
 * ListSource items. markUsed copies the page's llsid into each LlsIdHolder item.
 */
package app.net.response

import app.model2.LlsIdHolder
import app.mv.json.Expirable
import app.ui.source.ListSource
import com.google.gson.annotations.SerializedName

open class PagedResponse<T> : BaseResponse<PagedResponse.PagedData<T>>(),
    ListSource<T>, Expirable {

    init {
        data = PagedData()
    }

    override fun getItems(): List<T> = data!!.list

    override fun markUsed() {
        val data = data ?: return
        val llsId = data.llsId
        // Nothing is copied when llsid is 0 or the first item is not an LlsIdHolder, which
        // includes an empty list.
        if (llsId == 0L) {
            return
        }
        if (data.list.getOrNull(0) !is LlsIdHolder) {
            return
        }
        data.list.forEach {
            if (it is LlsIdHolder) {
                it.setLlsId(llsId)
            }
        }
    }

    override fun isValid(): Boolean = true

    fun hasData(): Boolean = data!!.list.isNotEmpty()

    class PagedData<T> {
        @SerializedName("llsid")
        var llsId: Long = 0

        @SerializedName("endCursor")
        var endCursor: Long = 0

        @SerializedName("list")
        var list: List<T> = ArrayList()
    }
}
