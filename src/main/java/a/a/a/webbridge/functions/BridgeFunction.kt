/*
 * Base for web bridge handlers: each subclass supplies its function name, and the namespace is
 * "mv" unless overridden.
 */
package a.a.a.webbridge.functions

import app.yoda.handler.YodaBaseFunction
import com.kwai.yoda.bridge.YodaBaseWebView

abstract class BridgeFunction internal constructor(view: YodaBaseWebView) : YodaBaseFunction(view) {

  open val namespace: String
    get() = "mv"

  abstract val functionName: String
}
