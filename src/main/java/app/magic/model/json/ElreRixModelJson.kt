/*
 * Gson shape of one model entry sent by the server.
 */
package app.magic.model.json

import app.magic.model.db.entity.ElreRixModelRecord
import com.google.gson.annotations.SerializedName

class ElreRixModelJson {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("resourceMd5")
    var resourceMd5: String? = null

    @SerializedName("minAppVer")
    var minAppVersion: Int = 0

    /**
     * name becomes modelKey; checkJsonString stays null, and minAppVersion is not carried into the
     * record.
     */
    fun toModelRecord() = ElreRixModelRecord(
            name,
            url,
            resourceMd5
    )
}
