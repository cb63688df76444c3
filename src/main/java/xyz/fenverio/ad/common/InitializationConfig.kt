/*
 * Holds the settings passed to AdProvider.initialize.
 */
package xyz.fenverio.ad.common

import androidx.annotation.Keep

import adsdk.ad.core.common.ConfigServiceType

@Keep
data class InitializationConfig @Keep @JvmOverloads constructor(
  val appName: String?,
  val deviceId: String?,
  val isTestMode: Boolean,
  val configServiceType: ConfigServiceType? = ConfigServiceType.Online
)
