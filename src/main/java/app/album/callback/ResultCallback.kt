/*
 * Marker interface that adds nothing beyond what ServiceHolder declares.
 */
package app.album.callback

import app.service.ServiceHolder

interface ResultCallback : ServiceHolder {
}
