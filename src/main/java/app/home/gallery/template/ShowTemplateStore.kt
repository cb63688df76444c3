/*
 * Stores recently shown template ids as one comma-separated string in HomePreferences. Both
 * methods synchronize on the object, so the read-modify-write in addShowTemplate cannot interleave
 * with another call.
 */
package app.home.gallery.template

import app.model2.MvTemplate
import home.flags.HomePreferences

object ShowTemplateStore {

    @Synchronized
    fun getShowTemplateIds(): LinkedHashSet<Long> {
        val set = LinkedHashSet<Long>()
        val str = HomePreferences.mPreference.getString("ShowTemplate", "")
        // An empty string splits into one blank part, which fails toLong and is skipped.
        for (s in str!!.split(",")) {
            try {
                set.add(s.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return set
    }

    // Keeps at most the 100 most recently shown template ids
    @Synchronized
    fun addShowTemplate(template: MvTemplate) {
        val set = getShowTemplateIds()
        set.remove(template.id)
        var list = if (set.size >= 100) {
            // With 100 stored ids the oldest is dropped, so the 99 kept plus the new id stay at
            // 100.
            ArrayList(set).takeLast(99) as MutableList<Long>
        } else {
            ArrayList(set)
        }
        list.add(template.id)
        val str = list.joinToString(separator = ",")
        HomePreferences.mPreference.edit()
            .putString("ShowTemplate", str)
            .apply()
    }
}
