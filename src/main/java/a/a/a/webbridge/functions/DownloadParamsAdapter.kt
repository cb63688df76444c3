/*
 * Keeps DownloadParams' type for Gson, read through its type property.
 */
package a.a.a.webbridge.functions

import com.google.gson.reflect.TypeToken

class DownloadParamsAdapter : TypeToken<DownloadParams>()
