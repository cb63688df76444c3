/*
 * Marker interface adding nothing to ServiceHolder.
 */
package app.profile

import app.service.ServiceHolder

interface ProfileListener : ServiceHolder
