package com.kwai.mv.edit.resources

import app.template.download.TemplateResourceDownloader
import app.model2.MvTemplate
import app.dialog2.c
import y.q.d
import y.q.m
import y.q.n

/**
 * Restarts the download once the owner resumes after having been stopped, then stops observing.
 */
class GoToSettingObserver(
    val lifecycleOwner: c,
    val downloadTask: MvTemplate
) : d {
    /**
     * Set by callback d. Only an a callback that comes after a d acts, so an a before any d does
     * nothing.
     */
    var resumedOnce: Boolean = false

    override fun a(owner: m) {
        if (resumedOnce) {
            // Cleared and unregistered before the download starts, so each d/a pair starts at most
            // one download.
            resumedOnce = false
            ((lifecycleOwner.lifecycle) as n).a.remove(this)
            TemplateResourceDownloader.download2(
                downloadTask, true, true,
                TemplateResourceDownloader.progressCallback
            )
        }
    }

    override fun d(owner: m) {
        resumedOnce = true
    }
}
