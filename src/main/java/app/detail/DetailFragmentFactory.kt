/*
 * Marker interface that only extends ServiceHolder and declares no members of its own.
 */
package app.detail

import app.service.ServiceHolder

interface DetailFragmentFactory : ServiceHolder
