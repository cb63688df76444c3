package app.factory.x2

import framework.plugin.ServiceHolder

/**
 * Adds no members to ServiceHolder; it only gives settings implementations their own type.
 */
interface SettingsModule : ServiceHolder
