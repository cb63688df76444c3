/*
 * Marker interface that makes the follow-page navigator a ServiceHolder.
 */
package app.mv.follow

import app.service.ServiceHolder

interface FollowNavigator : ServiceHolder
