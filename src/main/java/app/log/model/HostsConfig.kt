/*
 * Reads the JSON "domain" object into hosts; null when the key is absent.
 */
package app.log.model

import com.google.gson.annotations.SerializedName

class HostsConfig {
    @SerializedName("domain")
    var hosts: DomainConfig? = null
}
