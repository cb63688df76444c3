/*
 * Handles mv.noticeLogoff by logging the current user out through UserManager, then answering the
 * callback with sendResult, which carries no data.
 */
package a.a.a.webbridge.functions

import app.user.session.UserManager
import com.kwai.yoda.bridge.YodaBaseWebView

class NoticeLogoffFunction internal constructor(view: YodaBaseWebView) : BridgeFunction(view) {

  override val namespace: String
    get() = "mv"

  override val functionName: String
    get() = "noticeLogoff"

  override fun handle(nameSpace: String, command: String, paramStr: String, callbackId: String) {
    UserManager.getInstance().logout()

    this.sendResult(nameSpace, command, callbackId)
  }
}
