/*
 * Source-retained annotation naming the two jump type constants, GP and WEB.
 */
package com.braderia.drabelia.bean

@Retention(AnnotationRetention.SOURCE)
annotation class SpecialGuideJumpType {
    companion object {
        const val GP = 0
        const val WEB = 1
    }
}
