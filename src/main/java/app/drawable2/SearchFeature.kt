/*
 * Marker type: a ServiceHolder for search that declares no members of its own.
 */
package app.drawable2

import app.service.ServiceHolder

interface SearchFeature : ServiceHolder
