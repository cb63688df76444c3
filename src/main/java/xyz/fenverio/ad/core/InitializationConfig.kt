/*
 * Immutable setup values passed to AdProvider.initialize. Both platform test flags default to
 * isTestMode, and @JvmOverloads gives Java callers overloads that omit the trailing defaults.
 */
package xyz.fenverio.ad.core

import androidx.annotation.Keep
import app.ad.api.Environment2
import java.util.concurrent.ExecutorService

@Keep
data class InitializationConfig @Keep @JvmOverloads constructor(
    val appName: String,
    val deviceId: String,
    val isTestMode: Boolean,
    val executorService: ExecutorService? = null,
    val configServiceType: Environment2? = Environment2.Online,
    val isAdmobTestMode: Boolean = isTestMode, val isAudienceNetworkTestMode: Boolean = isTestMode)
