/*
 * Annotation kept only in source; its companion holds the Int effect codes UNKNOWN and
 * ADVERTISEMENT.
 */
package com.braderia.drabelia.bean

@Retention(AnnotationRetention.SOURCE)
annotation class EffectType {
  companion object {
    const val UNKNOWN = 0
    const val ADVERTISEMENT = 1
  }
}
