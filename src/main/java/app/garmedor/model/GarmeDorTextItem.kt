/*
 * Gson-mapped server text entry; only its text is read when words are spread over the items.
 */
package app.garmedor.model

import com.google.gson.annotations.SerializedName

class GarmeDorTextItem {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("text")
    var text: String? = null

    @SerializedName("textUrl")
    var textUrl: String? = null
}
