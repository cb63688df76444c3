package app.res.drawable

import app.plugin.ServiceHolder

/**
 * Declares nothing itself; the methods SocialEntryImpl overrides come through ServiceHolder.
 */
interface SocialEntry : ServiceHolder
