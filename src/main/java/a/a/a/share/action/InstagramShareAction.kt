/*
 * Share target that routes through ShareDispatcher to one fixed app package; because its share key
 * is empty, the base isAvailable reports whether that package is installed.
 */
package a.a.a.share.action

import a.a.a.share.action.impl.ShareDispatcher
import a.a.a.share.action.impl.ShareResultCallback
import app.share.listener.ShareCallback
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity

class InstagramShareAction : ShareAction() {

    override fun getName(): String {
        return "instgram"
    }

    override fun getShareKey(): String {
        return ""
    }

    override fun share(shareContext: FragmentActivity, shareParams: ShareParams, callback: ShareCallback?) {
        // This package string must equal getPackageName, since the dispatcher's video path finds
        // this action's name by that match.
        ShareDispatcher.share(shareContext, shareParams, "com.instagram.android", callback as? ShareResultCallback, false)
    }

    override fun getPackageName(): String {
        return "com.instagram.android"
    }

}
