/*
 * Source-retained annotation naming the DIALOG and FULLSCREEN guide type constants.
 */
package com.braderia.drabelia.bean

@Retention(AnnotationRetention.SOURCE)
annotation class SpecialGuideType {
    companion object {
        const val DIALOG = 0
        const val FULLSCREEN = 1
    }
}
