/*
 * Share target for one fixed app package, dispatched without a chooser. It is offered only when
 * that package is installed, because its empty share key sends the base isAvailable to the install
 * check.
 */
package a.a.a.share.action

import a.a.a.share.action.impl.ShareDispatcher
import a.a.a.share.action.impl.ShareResultCallback
import app.share.listener.ShareCallback
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity

class WhatsappShareAction : ShareAction() {

    override fun getName(): String {
        return "whatsapp"
    }

    override fun getShareKey(): String {
        return ""
    }

    override fun share(shareContext: FragmentActivity, shareParams: ShareParams, callback: ShareCallback?) {
        ShareDispatcher.share(shareContext, shareParams, "com.whatsapp", callback as? ShareResultCallback, false)
    }

    override fun getPackageName(): String {
        return "com.whatsapp"
    }

}
