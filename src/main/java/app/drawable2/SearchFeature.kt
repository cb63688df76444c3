package app.drawable2

import framework.plugin.ServiceHolder

/**
 * Marker type with no members; SearchNavigator is the implementation shown here.
 */
interface SearchFeature : ServiceHolder
