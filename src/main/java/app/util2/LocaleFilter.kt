/*
 * Flags whether the loaded app locale is outside a fixed list of four languages.
 */
package app.util2

import app.locale.LocaleHelper
import java.util.Locale

object LocaleFilter {
    @JvmField
    val supportedLocales = listOf(
        Locale("ar"),
        Locale("es"),
        Locale("pt"),
        Locale("ru")
    )

    /**
     * Uses Locale equality, so a locale with a country, such as pt_BR, counts as unsupported.
     */
    @JvmStatic
    val isCurrentLocaleUnsupported: Boolean
        get() = LocaleHelper.loadLocale() !in supportedLocales
}
