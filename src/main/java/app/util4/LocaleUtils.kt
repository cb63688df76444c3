package app.util4

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * Provides access to the system locale, independent from the
 * application locale.
 */
class LocaleUtils {

  companion object {

    /**
     * Retrieves the primary locale of the system resources' configuration.
     *
     * @return the system locale, or [Locale.ENGLISH] if none is set
     */
    fun getSystemLocale(): Locale {
      val result: Locale
      // LocaleList exists from API 24. Older releases read the single deprecated field, which has
      // no English fallback.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        result = if (!Resources.getSystem().configuration.locales.isEmpty) {
          Resources.getSystem().configuration.locales[0]
        } else {
          Locale.ENGLISH
        }
      } else {
        @Suppress("DEPRECATION")
        result = Resources.getSystem().configuration.locale
      }

      return result
    }

  }

}
