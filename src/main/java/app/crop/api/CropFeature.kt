package app.crop.api

import app.plugin.service.api.ServiceHolder

/**
 * Declares no members beyond those inherited from ServiceHolder.
 */
interface CropFeature : ServiceHolder
