/*
 * Shows the open-library guide each time its lifecycle owner resumes, but only while the
 * controller's shouldShowGuide flag is true.
 */
package com.kwai.mv.home.gallery.presenter

import app.mv.core.home.gallery.guide.OpenLibraryGuideController

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MainSlideOpenLibraryGuidePresenterObserver(private val presenter: OpenLibraryGuideController) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        if (presenter.shouldShowGuide) {
            presenter.showGuide()
        }
    }
}
