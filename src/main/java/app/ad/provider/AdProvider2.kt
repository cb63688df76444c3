/*
 * Activities implement this so AdLifecycleCallbacks preloads the returned placements when they are
 * created. Returning null preloads nothing.
 */
package app.ad.provider

import app.ad.AdPlacement

interface AdProvider2 {
    fun getAdTypes(): Array<AdPlacement>?
}
