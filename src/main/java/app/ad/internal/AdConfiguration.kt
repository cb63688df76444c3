package app.ad.internal

import xyz.fenverio.ad.core.internal.config.AdConfig
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

/**
 * 广告配置
 */
internal data class AdConfiguration(
  val config: AdConfig,
  val platformConfig: AdPlatformConfig
)
