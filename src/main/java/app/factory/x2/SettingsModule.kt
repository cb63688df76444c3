/*
 * Marks the settings module as a ServiceHolder, adding no members.
 */
package app.factory.x2

import app.service.ServiceHolder

interface SettingsModule : ServiceHolder
