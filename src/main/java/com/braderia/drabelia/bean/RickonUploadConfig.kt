package com.braderia.drabelia.bean

import d.k.f.d0.c

class RickonUploadConfig(
    @c("rickonGetTokenDomain")
    val domain: String = "",
    @c("region")
    val region: String = ""
) {
    /**
     * Domain and region are inserted as given; neither is URL-encoded here.
     */
    fun buildUrl() = "http://${domain}/rest/mv/ks/upload/pipeline/getUploadToken?region=$region"
}
