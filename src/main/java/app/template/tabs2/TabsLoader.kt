/*
 * Supplies the list of template tabs. loadTabs parses the tab JSON saved under "template_tabs"
 * into cachedTabs, once per process. getTabs returns that cache or, if it is empty, a fallback
 * built from the hard-coded locale tabs. The loaded flag is set in finally, so a failed parse is
 * not retried.
 */
package app.template.tabs2

import android.annotation.SuppressLint
import app.dimens.StringIds
import app.home.api.Category
import app.util2.LocaleFilter
import app.util2.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import home.flags.HomePreferences

object TabsLoader {
    private val cachedTabs = ArrayList<TemplateTabItem>()

    @SuppressLint("CheckResult")
    @Synchronized
    fun loadTabs() {
        if (loaded) return
        cachedTabs.clear()
        try {
            // When nothing has been saved, Gson parses the empty string to null, which fails the
            // non-null assignment below and lands in the catch, leaving the cache empty.
            val tabs = HomePreferences.mPreference.getString("template_tabs", "")
            val tabType = object : TypeToken<List<Category>>() {}.type
            val tabsList: List<Category> = Gson().fromJson(tabs, tabType)
            cachedTabs.addAll(tabsList.map {
                // Columns other than 1 or 2 become 2; for example, 0 or 3 both give 2.
                TemplateTabItem(
                    it.id,
                    it.name,
                    if (it.column == 1 || it.column == 2) it.column else 2,
                    it.badge
                )
            })
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            loaded = true
        }
    }

    fun getTabs(): List<TemplateTabItem> {
        loadTabs()
        // The cached list itself is returned, not a copy; the fallback is rebuilt on every call.
        val templateTabs = if (cachedTabs.isNotEmpty()) {
            cachedTabs
        } else {
            // Fallback tabs always get 2 columns and the default badge of 0.
            val localeTabs = TemplateTabs.getTabsForLocale().map { TemplateTabItem(it.first, it.second, 2) }
                .toMutableList().let { tabs ->
                    ArrayList(tabs)
                }
            if (LocaleFilter.isCurrentLocaleUnsupported) {
                // tab id -1 is the "today" tab
                localeTabs.add(0, TemplateTabItem(-1, ResourceUtils.getString2(StringIds.today), 0))
            }
            localeTabs
        }
        return templateTabs
    }

    private var loaded = false
}
