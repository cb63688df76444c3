/*
 * Holds hard-coded fallback tab lists as pairs of tab id and display name, kept in display order.
 * There is one list each for Arabic, Spanish, Portuguese and Russian, plus a default list.
 * getTabsForLocale picks a list by comparing the loaded locale with bare language locales, and
 * getTabIds collects the first id from each list. TabsLoader falls back to getTabsForLocale when
 * it has no cached server tabs.
 */
package app.template.tabs2

import app.locale.LocaleHelper
import java.util.Locale

class TemplateTabs {

    companion object {
        /**
         * Used for any locale the four language checks below do not match. It has 13 entries.
         */
        val defaultTabs = arrayListOf(
            Pair(567, "Trending"),
            Pair(571, "New"),
            Pair(569, "Tempo"),
            Pair(577, "Creative"),
            Pair(575, "Effects"),
            Pair(573, "Love"),
            Pair(579, "Celebration"),
            Pair(583, "\u0055\u0072\u0020\u0043\u006F\u006D\u0065\u0064\u0079"),
            Pair(585, "Emotion"),
            Pair(587, "Long Video"),
            Pair(589, "Album"),
            Pair(591, "Product"),
            Pair(593, "All")
        )

        /**
         * 13 entries, and the ids are not in ascending order. These lists are public mutable
         * ArrayLists, and getTabsForLocale returns the instances themselves.
         */
        val arabicTabs = arrayListOf(
            Pair(499, "\u062a\u0631\u064a\u0646\u062f"),
            Pair(500, "\u062c\u062f\u064a\u062f"),
            Pair(600, "\u062d\u0631\u0643\u0629 \u0645\u0648\u0633\u064a\u0642\u0649"),
            Pair(505, "\u0627\u0628\u062a\u0643\u0627\u0631"),
            Pair(503, "\u0641\u0631\u0641\u0634\u0629"),
            Pair(501, "\u062d\u0628"),
            Pair(502, "\u062a\u063a\u064a\u064a\u0631"),
            Pair(510, "\u0645\u0636\u062d\u0643"),
            Pair(504, "\u0631\u0639\u0628"),
            Pair(506, "\u0633\u064a\u0644\u0641\u064a"),
            Pair(507, "\u0627\u062d\u062a\u0641\u0627\u0644"),
            Pair(508, "\u062d\u064a\u0627\u0629"),
            Pair(509, "\u062a\u0633\u0648\u0642")
        )

        /**
         * 13 entries; 602 is the only id outside the 460s and 470s.
         */
        val spanishTabs = arrayListOf(
            Pair(460, "Tendencias"),
            Pair(477, "Nuevos"),
            Pair(464, "Amor"),
            Pair(470, "Parodia"),
            Pair(461, "Tempo"),
            Pair(462, "Creativo"),
            Pair(463, "Celebraci\u00F3n"),
            Pair(602, "Efectos Musicales"),
            Pair(465, "Emoci\u00F3n"),
            Pair(466, "Video largo"),
            Pair(467, "Galer\u00EDa"),
            Pair(471, "Efectos"),
            Pair(468, "Producto")
        )

        /**
         * 14 entries, the longest list.
         */
        val portugueseTabs = arrayListOf(
            Pair(353, "Em Alta"),
            Pair(336, "Novos"),
            Pair(239, "Amor"),
            Pair(479, "Letras \u266a"),
            Pair(480, "Grave"),
            Pair(481, "Batida"),
            Pair(313, "Fam\u00EDlia"),
            Pair(240, "M\u00E1gica"),
            Pair(242, "Sauda\u00e7\u00e3o"),
            Pair(243, "Motivacional"),
            Pair(238, "Com\u00E9dia"),
            Pair(311, "\u00C1lbum"),
            Pair(439, "Nova Fun\u00E7\u00E3o"),
            Pair(486, "Vendas")
        )

        /**
         * 12 entries, the shortest list.
         */
        val russianTabs = arrayListOf(
            Pair(403, "\u041f\u043e\u043f\u0443\u043b\u044f\u0440\u043d\u043e\u0435"),
            Pair(337, "\u041d\u043e\u0432\u043e\u0435"),
            Pair(254, "\u0421\u043c\u0435\u0448\u043d\u043e\u0435"),
            Pair(447, "\u042d\u0444\u0444\u0435\u043a\u0442\u044b"),
            Pair(255, "\u0420\u043E\u043C\u0430\u043D\u0442\u0438\u043A\u0430"),
            Pair(598, "\u0417\u0438\u043C\u0430"),
            Pair(252, "\u0421\u0435\u043C\u044C\u044F"),
            Pair(256, "\u041D\u0430\u0441\u0442\u0440\u043E\u0435\u043D\u0438\u0435"),
            Pair(473, "\u0411\u043B\u043E\u0433"),
            Pair(259, "\u041A\u0440\u0435\u0430\u0442\u0438\u0432"),
            Pair(407, "\u041f\u043E\u0436\u0435\u043B\u0430\u043D\u0438\u044f"),
            Pair(453, "\u0424\u0438\u043B\u044c\u0442\u0440\u044b")
        )

        fun getTabsForLocale(): List<Pair<Int, String>> {
            val locale = LocaleHelper.loadLocale()
            // Locale equality also compares country, script and variant. A locale such as Spanish
            // with country MX does not equal Locale("es") and gets defaultTabs.
            return if (locale == Locale("ar")) {
                arabicTabs
            } else if (locale == Locale("es")) {
                spanishTabs
            } else if (locale == Locale("pt")) {
                portugueseTabs
            } else if (locale == Locale("ru")) {
                russianTabs
            } else {
                defaultTabs
            }
        }

        /**
         * Takes the first id of each list in the order default, Spanish, Arabic, Portuguese,
         * Russian, giving [567, 460, 499, 353, 403].
         */
        fun getTabIds(): List<Int> {
            return arrayListOf(
                defaultTabs[0].first,
                spanishTabs[0].first,
                arabicTabs[0].first,
                portugueseTabs[0].first,
                russianTabs[0].first
            )
        }
    }
}
