/*
 * Share target that is always offered and opens the system chooser instead of a fixed app.
 */
package a.a.a.share.action

import a.a.a.share.action.impl.ShareDispatcher
import a.a.a.share.action.impl.ShareResultCallback
import app.share.listener.ShareCallback
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity

class MoreShareAction : ShareAction() {

    override fun getName(): String {
        return "more"
    }

    override fun getShareKey(): String {
        return ""
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun share(shareContext: FragmentActivity, shareParams: ShareParams, callback: ShareCallback?) {
        // A null package skips the install check and makes the intent launcher use a chooser;
        // video shares get the name "more", since no action's package matches null.
        ShareDispatcher.share(shareContext, shareParams, null, callback as? ShareResultCallback, withChooser = true)
    }

}
