package a.a.a.share.action

import a.a.a.share.action.impl.ShareDispatcher
import a.a.a.share.action.impl.ShareResultCallback
import com.app.sharekit.core.listener.ShareCallback
import com.kwai.mv.share.ShareParams
import app.dialog2.ShareContext

class WhatsappShareAction : ShareAction() {

    override fun getName(): String {
        return "whatsapp"
    }

    override fun getShareKey(): String {
        return ""
    }

    override fun share(shareContext: ShareContext, shareParams: ShareParams, callback: ShareCallback?) {
        ShareDispatcher.share(shareContext, shareParams, "com.whatsapp", callback as? ShareResultCallback, false)
    }

    override fun getPackageName(): String {
        return "com.whatsapp"
    }

}
