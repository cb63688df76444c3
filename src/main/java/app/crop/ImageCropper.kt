/*
 * Marker interface that adds no members beyond those of ServiceHolder.
 */
package app.crop

import app.service.ServiceHolder

interface ImageCropper : ServiceHolder {
}
