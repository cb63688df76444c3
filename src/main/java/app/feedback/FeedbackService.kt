package app.feedback

import lib.plugin.api.ServiceHolder

/**
 * Marker type that adds no members beyond those of ServiceHolder.
 */
interface FeedbackService : ServiceHolder
