package com.kwai.mv.edit.resources

import app.template.download.TemplateResourceDownloader
import app.model2.MvTemplate
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Restarts the download once the owner resumes after having been stopped, then stops observing.
 */
class GoToSettingObserver(
    val lifecycleOwner: FragmentActivity,
    val downloadTask: MvTemplate
) : DefaultLifecycleObserver {
    /**
     * Set by onStop. Only an onResume that comes after an onStop acts, so an onResume before any
     * onStop does nothing.
     */
    var resumedOnce: Boolean = false

    override fun onResume(owner: LifecycleOwner) {
        if (resumedOnce) {
            // Cleared and unregistered before the download starts, so each onStop/onResume pair starts at most
            // one download.
            resumedOnce = false
            lifecycleOwner.lifecycle.removeObserver(this)
            TemplateResourceDownloader.download(
                downloadTask, true, true,
                TemplateResourceDownloader.progressCallback
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        resumedOnce = true
    }
}
