package com.kwai.mv.home.gallery.presenter

import app.mv.core.home.gallery.guide.OpenLibraryGuideController

import m0.r.d_2
import m0.r.m

class MainSlideOpenLibraryGuidePresenterObserver(private val presenter: OpenLibraryGuideController) :
    d_2 {
    override fun c(owner: m) {
        // Each callback shows the guide only while the controller still reports it should be
        // shown.
        if (presenter.shouldShowGuide) {
            presenter.showGuide()
        }
    }
}
