package app.mv.edit

import app.service.ServiceHolder

/**
 * A marker type with no members. BrileDexIntentFactory implements it.
 */
interface BrileDexNavigator : ServiceHolder {
}
