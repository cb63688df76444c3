/*
 * Sends two click analytics events about recording, built from the template, the music and the
 * edit context carried in EditParams.
 */
package app.shot.guide

import androidx.collection.ArrayMap
import app.analytics.Analytics
import com.kwai.mv.edit.EditParams

object ShotTracker {
    fun logStartRecord(editParams: EditParams) {
        val editContext = editParams.editContext
        val params = ArrayMap<String, Any?>()
        params["templateId"] = editParams.template.id
        // The first elreRixCategories entry, or null when the list is null or empty; null values,
        // like the music fields when no music is set, go into the map as they are.
        params["magicFaceGroupId"] = editParams.template.elreRixCategories?.getOrNull(0)
        params["libraryCategoryId"] = editContext.libraryCategoryId
        params["musicId"] = editParams.music?.mId
        params["musicName"] = editParams.music?.mName
        params["musicCategoryId"] = editParams.music?.mCategoryId
        params["filterId"] = editContext.filterId
        params["makingKey"] = editContext.makingKey
        Analytics.logEvent("Click", "ClickStartRecordButton", params)
    }

    /**
     * Logs the same fields as logStartRecord plus the type, beauty value, record duration and
     * record count, under the RecordNext event.
     */
    fun logRecordNext(editParams: EditParams, isAuto: Boolean) {
        val editContext = editParams.editContext
        val params = ArrayMap<String, Any?>()
        params["templateId"] = editParams.template.id
        params["magicFaceGroupId"] = editParams.template.elreRixCategories?.getOrNull(0)
        params["libraryCategoryId"] = editContext.libraryCategoryId
        // The value is auto when isAuto is true and custom otherwise.
        params["type"] = if (isAuto) "auto" else "custom"
        params["musicId"] = editParams.music?.mId
        params["musicName"] = editParams.music?.mName
        params["musicCategoryId"] = editParams.music?.mCategoryId
        params["filterId"] = editContext.filterId
        params["beautyValue"] = editContext.beautyValue
        params["recordDuration"] = editContext.recordDuration
        params["makingKey"] = editContext.makingKey
        params["recordCount"] = editContext.recordCount
        Analytics.logEvent("Click", "RecordNext", params)
    }
}
