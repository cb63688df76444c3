package xyz.fenverio.ad

import app.ad.api.AdOptions
import kotlin.reflect.KClass

/**
 * The load options a unified ad request passes on, at most one per ad kind: whichever kind the
 * placement's config turns out to serve takes its own options, or that kind's defaults.
 */
class AdOptionsBundle(vararg options: AdOptions) {

    private val byKind: Map<KClass<out AdOptions>, AdOptions> = options.associateBy { it::class }

    fun with(kind: KClass<out AdOptions>): AdOptions =
        byKind[kind] ?: kind.java.getDeclaredConstructor().newInstance()
}
