/*
 * Hosts the share sheet: it reads ShareParams from its intent, shows them in a ShareDialog wired
 * to the pending ShareManager listener, and registers a lifecycle callback that holds the dialog
 * only weakly. Without params, the activity closes at once.
 */
package com.kwai.mv.share

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.BaseActivity
import app.dialog.DialogDismissCallback
import app.res.drawable4.ShareDialog
import app.res.drawable4.ShareManager
import a.a.a.share.action.impl.ShareResultCallback
import java.lang.ref.WeakReference

class ShareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shareParams = intent?.getParcelableExtra<ShareParams>("key_share_params")
        if (shareParams == null) {
            finish()
            return
        }

        val dialog = ShareDialog().apply {
            this.shareParams = shareParams
            this.listener = ShareResultCallback(ShareManager.sheetListener)
        }
        // The static listener is cleared after it has been wrapped, so it is handed to this one
        // dialog only.
        ShareManager.sheetListener = null

        // Fragment transactions must not start on a finishing or destroyed activity.
        if (isFinishing || isDestroyed) return

        // Reuse a dialog that is already attached instead of showing a second one
        val fragment = supportFragmentManager.findFragmentByTag("ShareDialog") as? DialogFragment ?: dialog
        if (fragment.dialog?.isShowing != true && !fragment.isAdded) {
            fragment.show(supportFragmentManager, "ShareDialog")
        }

        val fragmentRef = WeakReference<DialogFragment>(fragment)
        AppContext.get().registerActivityLifecycleCallbacks(DialogDismissCallback(this, fragmentRef))
    }

    override fun getPageName(): String = "SHARE"

}
