/*
 * Adds no members of its own and only marks feedback services as ServiceHolder types.
 */
package app.feedback

import app.service.ServiceHolder

interface FeedbackService : ServiceHolder
