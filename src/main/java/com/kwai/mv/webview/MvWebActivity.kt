/*
 * Hosts a web page in a Yoda web view activity and adds app-specific JavaScript handlers, a
 * user-agent suffix and a file chooser for upload requests from the page. onCreate registers each
 * bridge function under the namespace and function name that the function reports, then appends
 * the app tag to the user agent. The page action manager launches a system content chooser and
 * keeps the web view's callbacks in two fields, which onActivityResult later answers and clears.
 * Other components can subscribe to every activity result through addResultListener. Callers start
 * the page through createIntent, which packs the URL and options into a launch model extra.
 */
package com.kwai.mv.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.AppConfig
import app.shared.core.client.ClientInfo
import app.shared.core.web.bridge.ActivityBridge
import a.a.a.webbridge.functions.BridgeFunction
import a.a.a.webbridge.functions.GetPackageInfoFunction
import a.a.a.webbridge.functions.GoToMakeTemplateHandler
import a.a.a.webbridge.functions.GoToTemplateLibraryHandler
import a.a.a.webbridge.functions.NoticeLogoffFunction
import a.a.a.webbridge.functions.SelectPhotoFunction
import a.a.a.webbridge.functions.ShareFunction
import app.fragment.media.ShowToastBridge
import app.shared.core.web.bridge.WebPageBridge
import app.shared.core.web.bridge.WebViewBridge
import app.yoda.ui.PageActionHandler
import app.sdk.yoda.config.BridgeRequest
import app.yoda.manager.PageActionManager
import app.hybrid.HybridSecurityPolicyChecker
import com.kwai.yoda.YodaWebViewActivity

class MvWebActivity : YodaWebViewActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_webview
    }

    override fun getPageActionManager(): PageActionManager {
        // The anonymous handler captures this activity, so the chooser's result comes back to
        // onActivityResult here, where it is matched by request code 666.
        return object : PageActionHandler(this, mWebView) {
            override fun openFileChooser(
                acceptType: String,
                allowMultiple: Boolean,
                filePathCallback: ValueCallback<Array<Uri>>?,
                uploadMessage: ValueCallback<Uri>?
            ) {
                try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = acceptType
                    // The callbacks are stored only after the launch succeeds; if no app handles
                    // ACTION_GET_CONTENT, the catch answers both with null at once so the page is
                    // not left waiting.
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), 666)
                    mFilePathCallback = filePathCallback
                    mUploadMessage = uploadMessage
                } catch (e: ActivityNotFoundException) {
                    filePathCallback?.onReceiveValue(null)
                    uploadMessage?.onReceiveValue(null)
                }
            }
        }
    }

    /**
     * Pending web view callbacks for the current chooser: this one takes a Uri array and
     * mUploadMessage takes a single Uri. Both are set together and each is nulled once it is
     * answered.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mUploadMessage: ValueCallback<Uri>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Listeners see every result, whatever its request code or outcome, before this activity's
        // own chooser handling.
        for (listener in resultListeners) {
            listener.onActivityResult(requestCode, resultCode, data)
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 666) {
                // a cancelled chooser must still answer the pending callbacks
                mUploadMessage?.onReceiveValue(null)
                mUploadMessage = null
                mFilePathCallback?.onReceiveValue(null)
                mFilePathCallback = null
            }
            return
        }
        if (requestCode == 666) {
            val result = data?.data
            mUploadMessage?.onReceiveValue(result)
            mUploadMessage = null
            // parseResult needs API 21; it turns the chooser's result intent into a Uri array for
            // the array-based callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                mFilePathCallback?.onReceiveValue(results)
                mFilePathCallback = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addJsHandler(ShowToastBridge(mWebView))
        addJsHandler(WebPageBridge(mWebView))
        addJsHandler(ShareFunction(mWebView, this))
        addJsHandler(WebViewBridge(mWebView))
        addJsHandler(GoToTemplateLibraryHandler(mWebView, this))
        addJsHandler(GoToMakeTemplateHandler(mWebView, this))

        addJsHandler(ActivityBridge(mWebView, this))
        addJsHandler(SelectPhotoFunction(mWebView, this))
        addJsHandler(GetPackageInfoFunction(mWebView))
        addJsHandler(NoticeLogoffFunction(mWebView))

        val webSettings = mWebView.settings
        if (webSettings != null) {
            // For example, an international build gets a suffix of the form "
            // MvMaster/<versionName> (<client summary>; international)", and any other build ends
            // the bracket with "india".
            val suffix = " MvMaster/${AppConfig.versionName} (${ClientInfo.summary()}; ${if (AppConfig.IS_INTERNATIONAL) "international" else "india"})"
            webSettings.userAgentString = webSettings.userAgentString + suffix
        }
    }

    override fun handleLaunchModel(launchModel: BridgeRequest?) {
        super.handleLaunchModel(launchModel)

        if (AppConfig.debug) {
            // Runs after the base class has processed the launch model, so in debug builds this
            // checker is the last one set on the web view.
            mWebView.setSecurityPolicyChecker(MvSecurityPolicyChecker())
        }
    }

    private fun addJsHandler(base: BridgeFunction) {
        mWebView.javascriptBridge.registerCustomHandler(base.namespace, base.functionName, base)
    }

    private val resultListeners: ArrayList<ActivityResultListener> = arrayListOf()

    /**
     * Listeners stay in insertion order for the activity's lifetime; adding the same listener
     * twice makes it receive each result twice.
     */
    fun addResultListener(listener: ActivityResultListener) {
        resultListeners.add(listener)
    }

    interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    class MvSecurityPolicyChecker : HybridSecurityPolicyChecker() {
    }

    companion object {
        /** bizId names the page in the hybrid config's biz list, which fills an empty pageUrl. */
        @JvmOverloads
        fun createIntent(context: Context, pageUrl: String, pageType: String, params: String, bizId: String = ""): Intent {
            return Intent(context, MvWebActivity::class.java).apply {
                putExtra("model", BridgeRequest.Builder(pageUrl).let {
                    it.pageType = pageType
                    it.params = params
                    it.bizId = bizId
                    it.build()
                })
                // NEW_TASK lets the intent be started from a non-Activity context such as the
                // application context.
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
