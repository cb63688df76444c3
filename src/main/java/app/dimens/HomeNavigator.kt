package app.dimens

import lib.plugin.ServiceHolder

/**
 * Declares no members of its own; everything comes from ServiceHolder.
 */
interface HomeNavigator : ServiceHolder
