package app.list

import framework.service.ServiceHolder

/**
 * Adds no members beyond those of ServiceHolder.
 */
interface ListItemBase : ServiceHolder
