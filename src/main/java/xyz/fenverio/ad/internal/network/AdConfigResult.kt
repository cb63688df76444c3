/*
 * Carries an ad config response: error code, optional message and optional payload.
 */
package xyz.fenverio.ad.internal.network

import androidx.annotation.Keep

@Keep
data class AdConfigResult(
    val errorCode: Int,
    val errMsg: String?,
    val data: AdConfigResultData?
)
