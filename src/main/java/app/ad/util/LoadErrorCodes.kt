package app.ad.util

import app.ad.api.core.AdPlatform
import com.google.android.gms.ads.AdRequest
import xyz.fenverio.ad.core.exception.AdLoadError

/**
 * Turns an AdMob load error code into the ad library's error: no fill, network, invalid request
 * and internal errors each get their own kind; any other code fails the fetch naming the code.
 */
fun Int.toAdLoadError(): AdLoadError = when (this) {
    AdRequest.ERROR_CODE_NO_FILL -> AdLoadError.NoAd
    AdRequest.ERROR_CODE_NETWORK_ERROR -> AdLoadError.NetworkError
    AdRequest.ERROR_CODE_INVALID_REQUEST -> AdLoadError.InvalidRequest(AdPlatform.Admob)
    AdRequest.ERROR_CODE_INTERNAL_ERROR -> AdLoadError.InternalError(AdPlatform.Admob)
    else -> AdLoadError.FetchFailed("error code $this")
}
