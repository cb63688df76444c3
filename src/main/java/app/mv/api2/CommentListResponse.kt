package app.mv.api2

import app.net.response.ListResponse
import com.braderia.drabelia.bean.CommentModel
import com.google.gson.annotations.SerializedName

/** A page of a video's comments, with the cursor of the next page. */
class CommentListResponse : ListResponse<CommentModel>() {

    @SerializedName("page")
    var page: Page = Page()

    class Page {
        @SerializedName("cursor")
        var cursor: Long = 0
    }
}
