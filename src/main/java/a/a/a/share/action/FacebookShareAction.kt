/*
 * Share target that hands text, link and video shares to ShareDispatcher, aimed at one fixed app
 * package, and is offered only when that package is installed.
 */
package a.a.a.share.action

import a.a.a.share.action.impl.ShareDispatcher
import a.a.a.share.action.impl.ShareResultCallback
import app.share.listener.ShareCallback
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity

class FacebookShareAction : ShareAction() {

    override fun getName(): String {
        return "facebook"
    }

    /**
     * An empty key makes isAvailable check the installed package instead of PelteTo.
     */
    override fun getShareKey(): String {
        return ""
    }

    override fun share(shareContext: FragmentActivity, shareParams: ShareParams, callback: ShareCallback?) {
        // withChooser false makes the dispatcher fail with NOT_INSTALLED when the package is
        // missing; a callback that is not a ShareResultCallback becomes null and hears nothing.
        ShareDispatcher.share(shareContext, shareParams, "com.facebook.katana", callback as? ShareResultCallback, false)
    }

    override fun getPackageName(): String {
        return "com.facebook.katana"
    }

}
