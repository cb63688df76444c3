/*
 * Sends one "Show" analytics event per template exposure. After the base logger's logExposure
 * runs, it collects the template's fields and the constructor's type, category and tag values into
 * a map for Analytics.
 */
package a.a.a.exposure

import app.analytics.Analytics
import app.model2.MvTemplate

/**
 * Logs when a template is shown to a user.
 */
class ShowEvent(private val type: Int = 0,
                private val categoryId: Int = 0, private val tagId: String? = "", private val tagName: String? = "") : ExposureLogger<Exposable>() {

    override fun logExposure(item: Exposable, position: Int, time: Int) {
        // Throws ClassCastException for any Exposable other than MvTemplate.
        item as MvTemplate

        super.logExposure(item, position, time)


        val dataMap = mutableMapOf<String, Any?>()

        dataMap["position"] = position
        dataMap["time"] = time
        dataMap["id"] = item.id
        dataMap["templateType"] = item.templateType ?: ""
        val categories = item.elreRixCategories
        // Only the first category is sent; a null or empty list leaves the key out.
        if(categories != null && categories.isNotEmpty()) {
            dataMap["magicFaceGroupId"] = categories.first()
        }
        dataMap["llsid"] = item.llsId
        item.expTag?.let {
            dataMap["expTag"] = it
        }
        dataMap["templateMode"] = item.makeMode
        dataMap["type"] = type
        dataMap["librarycategoryId"] = categoryId
        // badge 8 marks an ad template
        dataMap["isAdTemplate"] = if(item.badge == 8) 1 else 0
        // Null or empty tags are left out, not sent blank.
        if(!tagId.isNullOrEmpty()){
            dataMap["tagId"] = tagId
        }
        if(!tagName.isNullOrEmpty()){
            dataMap["tagName"] = tagName
        }
        dataMap["showTag"] = item.badge

        Analytics.instance.logEvent("Show", "VelroRel", dataMap)
    }

}
