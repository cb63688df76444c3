/*
 * Gson model for one network album picture; the picture is identified by its picture id alone, and
 * that id alone drives equals and hashCode.
 */
package app.album.media

import app.mv.json.Expirable
import com.google.gson.annotations.SerializedName

class NetAlbumMedia : Expirable {
    @SerializedName("pictureId")
    val id: Long = 0

    // 加载后按请求的分类填入
    @SerializedName("categoryId")
    var categoryId: Long = 0

    @SerializedName("url")
    var url: String? = ""

    /**
     * A null or empty url makes the entry invalid for Expirable.
     */
    override fun isValid() = !url.isNullOrEmpty()

    override fun markUsed() {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetAlbumMedia) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
