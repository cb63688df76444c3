/*
 * Gson-mapped domain and region that are combined into an upload-token request URL.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class RickonUploadConfig(
    @SerializedName("rickonGetTokenDomain")
    val domain: String = "",
    @SerializedName("region")
    val region: String = ""
) {
    /**
     * The domain becomes the host and the region the query value, both inserted as given.
     */
    fun buildUrl() = "https://${domain}/rest/mv/ks/upload/pipeline/getUploadToken?region=$region"
}
