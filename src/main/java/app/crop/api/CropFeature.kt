/*
 * Marker interface that gives the crop launcher the ServiceHolder type.
 */
package app.crop.api

import app.service.ServiceHolder

interface CropFeature : ServiceHolder
