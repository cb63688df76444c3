/*
 * Brings an edit template's files into the config's root directory and reports to a
 * TemplateLoadCallback. loadTemplate takes the first source that applies: a local copy for debug
 * test templates, an unpacked directory flagged in preferences, a cached zip whose md5 matches,
 * and then a network download. The unzip and download steps are handed to helper classes that are
 * given this manager. showDownloadFailedDialog offers a retry or a trip to system settings, and
 * both lead back to loadTemplate. retryRequested is shared between the dialog's buttons and its
 * dismiss listener, so only a dismissal without a retry request finishes the activity.
 */
package com.kwai.mv.edit.resources

import app.common.storage.local.disk.StorageUtils
import app.media.mv.MvApplication
import app.media.mv.R
import app.net.client.RxSchedulers
import app.media.mv.debug.DebugConfig
import app.media.mv.dialog.CommonDialogFragment
import app.media.mv.dialog.DialogHelper
import app.media.mv.edit.EditConfig
import app.media.mv.edit.template.TemplateDownloadCallback
import app.media.mv.edit.template.TemplateDownloader
import app.media.mv.edit.template.TemplateUnzipObserver
import app.media.mv.edit.template.TemplateUnzipSource
import app.media.mv.editor.TemplateLoadCallback
import app.media.mv.prefs.PrefUtils
import app.media.mv.util.LogUtils
import app.media.support.NetworkUtils
import app.media.support.copyFile
import app.widget.kit.util.Md5Utils
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import java.io.File
import java.lang.ref.WeakReference
import app.util.FileUtils2

class TemplateResourceManager(private val activity: FragmentActivity, private val editConfig: EditConfig) {

    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    var downloading = false
    /**
     * Set by the dialog's positive button before the dialog closes, so the dismiss listener does
     * not finish the activity.
     */
    var retryRequested = false


    /**
     * Has no members; loadTemplate casts every callback it receives to TemplateLoadCallback, so
     * callers must pass an object implementing both or the cast throws.
     */
    interface ResourceCallback

    companion object {

        /**
         * Stored per template id, e.g. id 42 uses key "download_mv_42"; loadTemplate trusts a
         * non-empty directory only when this is true.
         */
        fun setDownloaded(mv: Long, readyToEdit: Boolean) {
            PrefUtils.putBoolean("download_mv_$mv", readyToEdit)
        }

        fun isDownloaded(mv: Long): Boolean {
            return PrefUtils.getBoolean("download_mv_$mv", false)
        }
    }

    fun loadTemplate(needCache: Boolean, callback: ResourceCallback) {
        // Without a root directory the call returns at once and the callback is never told
        // anything.
        val targetDir = editConfig.mvTemplateRootDir ?: return

        // templates from tools or marked as test are copied from their local path
        if (DebugConfig.isDebug() && ("FromTools".equals(editConfig.mvTemplate.source, true) ||
                "test" == editConfig.mvTemplate.resourceMd5)) {
            FileUtils2.deleteRecursively(targetDir)
            copyFile(File(editConfig.mvTemplate.resourceUrl), targetDir)
            (callback as TemplateLoadCallback).onTemplateReady(targetDir)
            return
        }

        // check downloaded
        if (targetDir.listFiles()?.isEmpty() == false && isDownloaded(editConfig.mvTemplate.id)) {
            (callback as TemplateLoadCallback).setFromCache(true)
            (callback as TemplateLoadCallback).onTemplateReady(targetDir)
            // Reached only when the directory holds at least one entry and the flag is set; a
            // missing directory makes listFiles return null, which fails the == false test.
            LogUtils.logTemplateSource("cache")
            return
        }

        (callback as TemplateLoadCallback).setFromCache(false)

        val mvTemplate = editConfig.mvTemplate
        // a cached package is only used when its md5 matches the template's
        val zipFile = mvTemplate?.let {
            // The zip's name is the md5 of its URL, so each URL has one slot in the download
            // directory; a file whose hash differs from resourceMd5 is deleted and a download
            // follows.
            val template = File(StorageUtils.getDownloadDir(), Md5Utils.md5(it.resourceUrl))
            if (TextUtils.equals(Md5Utils.md5(template), it.resourceMd5))
                return@let template
            template.delete()
            null
        }

        if (zipFile != null) {
            (callback as TemplateLoadCallback).onProgress(98)
            // Unpacking runs on the background scheduler and the observer gets the result on the
            // main scheduler.
            Observable.create(TemplateUnzipSource(this, zipFile))
                    .subscribeOn(RxSchedulers.BACKGROUND)
                    .observeOn(RxSchedulers.MAIN)
                    .subscribe(TemplateUnzipObserver(this, zipFile, callback as TemplateLoadCallback))
            return
        }

        // With no URL the screen is closed and the callback gets no result.
        if (mvTemplate.resourceUrl != null) {
            TemplateDownloader.download(mvTemplate, needCache, TemplateDownloadCallback(this, callback as TemplateLoadCallback))

        } else {
            activity.finish()
        }
    }

    /**
     * When connected the dialog shows download_failed_remind with a retry button; when offline it
     * shows network_error_remind with go_setting.
     */
    fun showDownloadFailedDialog(callback: ResourceCallback) {
        val tip: Int
        val btn: Int
        if (NetworkUtils.isNetworkConnected()) {
            tip = R.string.download_failed_remind
            btn = R.string.retry
        } else {
            tip = R.string.network_error_remind
            btn = R.string.go_setting
        }

        val params = CommonDialogFragment.Params(messageRes = tip, cancelable = false, canceledOnTouchOutside = false, positiveTextRes = btn, positiveListener = View.OnClickListener {
            retryRequested = true
            if (btn == R.string.retry) {
                loadTemplate(true, callback)
            } else if (btn == R.string.go_setting) {
                openNetworkSettings(callback)
            }
        }, negativeTextRes = R.string.cancel, negativeListener = View.OnClickListener { activity.finish() })
        params.dismissListener = DialogInterface.OnDismissListener { dialogInterface ->
            if (!retryRequested) {
                activity.finish()
            }
        }
        val dialogFragment = CommonDialogFragment()
        dialogFragment.params = params

        val act = activity
        if (!act.isFinishing && !act.isDestroyed) {
            // An existing DialogFragment under the null tag is reused and shown only if it is
            // neither showing nor added, so repeated failures do not stack dialogs.
            var oldFragment = act.supportFragmentManager.findFragmentByTag(null) as? DialogFragment ?: dialogFragment
            if (oldFragment.dialog?.isShowing != true && !oldFragment.isAdded) {
                oldFragment.show(act.supportFragmentManager, null)
            }

            val dialogWeakRef = WeakReference(oldFragment)
            MvApplication.getInstance().registerActivityLifecycleCallbacks(DialogHelper.ActivityDialogCallbacks(act, dialogWeakRef))
        }
    }


    /**
     * If starting settings throws, the error is only printed and no reload is scheduled.
     */
    fun openNetworkSettings(callback: ResourceCallback) {
        try {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            // onPause marks that the user left for settings. The next onResume reloads the template once and
            // removes this observer, so later lifecycle events don't reload again.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // Starts false, so the onResume dispatched when the observer is added to an
                // already resumed activity does not reload; only a pause followed by a resume
                // does.
                internal var pending = false
                override fun onResume(owner: LifecycleOwner) {
                    if (pending) {
                        pending = false
                        activity.lifecycle.removeObserver(this)
                        loadTemplate(true, callback)
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    pending = true
                }

                override fun onCreate(owner: LifecycleOwner) {}

                override fun onStart(owner: LifecycleOwner) {}

                override fun onStop(owner: LifecycleOwner) {}

                override fun onDestroy(owner: LifecycleOwner) {}

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disposes the running download and clears the downloader's shared static state, so its
     * callback and template are no longer referenced.
     */
    fun cancelDownload() {
        TemplateDownloader.disposable?.dispose()
        TemplateDownloader.disposable = null
        TemplateDownloader.downloadCallback = null
        TemplateDownloader.downloadTemplate = null
    }

}
