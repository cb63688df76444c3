/*
 * Stores AI feature settings in the "ai_template" preferences: three timestamps, a guide flag,
 * exported image paths and a JSON list of recently used template ids. On first use of the
 * companion, any timestamps still held in "sp_mv" are copied over through the shared instance and
 * then removed there.
 */
package app.ai.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.storage.StorageProvider
import app.util6.CommonUtils

class AiPreferences {
    companion object {
        @JvmField val instance = AiPreferences()

        val mvPrefs = StorageProvider.openPreferences("sp_mv")

        val templatePrefs = StorageProvider.openPreferences("ai_template")

        /**
         * Companion properties initialize in the order written, so this block must stay below
         * templatePrefs, which the setters it calls write to.
         */
        init {
            if (mvPrefs.contains("AiCreateTime")) {
                instance.setCreateTime(mvPrefs.getLong("AiCreateTime", 0L))
                mvPrefs.edit().remove("AiCreateTime").apply()
            }
            if (mvPrefs.contains("AiCloseTime")) {
                instance.setCloseTime(mvPrefs.getLong("AiCloseTime", 0L))
                mvPrefs.edit().remove("AiCloseTime").apply()
            }
            if (mvPrefs.contains("AiAddTime")) {
                instance.setAddTime(mvPrefs.getLong("AiAddTime", 0L))
                mvPrefs.edit().remove("AiAddTime").apply()
            }
        }
    }

    val addTime: Long
        get() = templatePrefs.getLong("AiAddTime", 0)
    var newAiModel: String
        get() = templatePrefs.getString("NewAiModel", "") ?: ""
        set(newAiModel) {
            CommonUtils.putStringPreference(templatePrefs, "NewAiModel", newAiModel)
        }
    val createTime: Long
        get() = templatePrefs.getLong("AiCreateTime", 0)
    var exportedImagePaths: String
        get() = templatePrefs.getString("ExportedImagePaths", "") ?: ""
        set(imagePaths) {
            CommonUtils.putStringPreference(templatePrefs, "ExportedImagePaths", imagePaths)
        }

    /**
     * Subclassing keeps the generic list type at runtime, so Gson can build a list of strings.
     */
    class TemplateListType : TypeToken<MutableList<String>>()

    val showAiGuide: Boolean
        get() = templatePrefs.getBoolean("show_ai_guide", true)
    /**
     * Parses the stored JSON on each access, so each caller gets a fresh list, and changes to it
     * last only if written back, as addTemplateUsed does.
     */
    val templatesUsedByAi: MutableList<String>
        get() {
            val gson = Gson()
            return gson.fromJson<MutableList<String>>(
                templatePrefs.getString("TemplatesUsedByAi", "[]"),
                AiPreferences.TemplateListType().type
            )
        }

    fun setAddTime(time: Long) {
        templatePrefs.edit().putLong("AiAddTime", time).apply()
    }

    val closeTime: Long
        get() = templatePrefs.getLong("AiCloseTime", 0)

    fun setCreateTime(time: Long) {
        templatePrefs.edit().putLong("AiCreateTime", time).apply()
    }

    fun setShowAiGuide(value: Boolean) {
        CommonUtils.putBooleanPreference(templatePrefs, "show_ai_guide", value)
    }

    fun setCloseTime(time: Long) {
        templatePrefs.edit().putLong("AiCloseTime", time).apply()
    }

    /**
     * Keeps a most-recent-first list of at most 30 ids. A blank id, or one already first, changes
     * nothing. Otherwise any older copy is removed, the last id is dropped if 30 remain, and the
     * new id goes first. With 30 stored ids and a new one, the oldest goes and the count stays 30.
     */
    fun addTemplateUsed(templateId: String) {
        if (templateId.isBlank()) {
            return
        }
        val templatesUsed = templatesUsedByAi
        if (templatesUsed.isNotEmpty() && templatesUsed[0] == templateId) {
            return
        }
        templatesUsed.remove(templateId)
        if (templatesUsed.size == 30) {
            templatesUsed.removeAt(templatesUsed.size - 1)
        }
        templatesUsed.add(0, templateId)
        val gson = Gson()
        templatePrefs.edit().putString("TemplatesUsedByAi", gson.toJson(templatesUsed)).apply()
    }
}
