/*
 * Declares HomeNavigator as a ServiceHolder, adding no members of its own.
 */
package app.dimens

import app.service.ServiceHolder

interface HomeNavigator : ServiceHolder
