package com.kwai.mv.userprofile

import app.profile.R

/** Themes the profile screens set before their content when the status bar is not shown. */
object ThemeStyle {
    /** No action bar, no status bar. */
    @JvmField
    val FullScreen = R.style.FullScreen
}
