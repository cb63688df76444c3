/*
 * Carries the settings activity that every row uses to start screens and register result
 * listeners.
 */
package app.settings.items

import com.kwai.mv.settings.SettingsActivity

class SettingsPageHost(val activity: SettingsActivity)
