/*
 * Builds the parameter map for a profile-enter click event and sends it through Analytics.logClick
 * under the names Click and ProfileEnter. Each optional argument adds its keys only when it is
 * non-null, so when all of them are null the logged map carries just Type.
 */
package app.analytics.profile

import androidx.collection.ArrayMap
import app.analytics.Analytics
import app.analytics.EntrySource
import app.model2.VideoModel
import org.json.JSONObject
import java.util.Locale

object ProfileEnterReporter {
    fun reportProfileEnter(fromPage: EntrySource?, isType: Boolean, feed: VideoModel? = null, llsidType: Long? = null) {
        val params: MutableMap<String, Any> = ArrayMap()
        // Both keys get the same value, which is the enum constant name lowercased with the
        // default locale.
        if (fromPage != null) {
            params.put("entryPageSource", fromPage.name.lowercase(Locale.getDefault()))
            params.put("ProfileEnterFrom", fromPage.name.lowercase(Locale.getDefault()))
        }
        params.put("Type", if (isType) 1 else 0)
        if (feed != null) {
            val videoPackage = JSONObject()
            videoPackage.put("feedId", feed.feedId)
            videoPackage.put("videoId", feed.videoId)
            videoPackage.put("templateId", feed.templateId)
            videoPackage.put("llsid", feed.llsId)
            videoPackage.put("authorId", feed.user?.id)
            videoPackage.put("isSlideEnter", false)
            params.put("videoPackage", videoPackage)
        }
        if (llsidType != null) {
            params.put("llsid", llsidType)
        }

        Analytics.logClick("Click", "ProfileEnter", params)
    }
}
