package app.elrerix

import app.core.plugin.api.ServiceHolder

/**
 * Declares no members beyond those of ServiceHolder.
 */
interface ElreRixContract : ServiceHolder
