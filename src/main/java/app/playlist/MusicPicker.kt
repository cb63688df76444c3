package app.playlist

import common.service.ServiceHolder

/**
 * Declares no members beyond those inherited from ServiceHolder.
 */
interface MusicPicker : ServiceHolder
