/*
 * Copies the share parameters' site URL to the clipboard as a share target that is always offered.
 * It reports start through the callback, then either success or an error.
 */
package a.a.a.share.action

import app.share.listener.ShareCallback
import app.util4.copyToClipboard
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity

class CopyLinkShareAction : ShareAction() {

    override fun getName(): String {
        return "copylink"
    }

    override fun getShareKey(): String {
        return "COPY_LINK"
    }

    override fun share(shareContext: FragmentActivity, shareParams: ShareParams, callback: ShareCallback?) {
        callback?.onStart()
        // Null and empty URLs both fail here, after onStart has already fired.
        if (shareParams.siteUrl.isNullOrEmpty()) {
            callback?.onError(IllegalArgumentException("link is ${shareParams.siteUrl}"))
        } else {
            copyToClipboard(shareParams.siteUrl!!)
            callback?.onSuccess()
        }
    }

    override fun isAvailable(): Boolean {
        return true
    }

}
