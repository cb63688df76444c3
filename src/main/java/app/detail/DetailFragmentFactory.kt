package app.detail

import framework.service.ServiceHolder

/**
 * Adds no members beyond those of ServiceHolder.
 */
interface DetailFragmentFactory : ServiceHolder
