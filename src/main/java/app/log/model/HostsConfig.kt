package app.log.model

import a.m.f.d0.c

class HostsConfig {
    /**
     * The field is named hosts but annotated with "domain"; it defaults to null.
     */
    @c("domain")
    var hosts: DomainConfig? = null
}
