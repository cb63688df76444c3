/*
 * Gson shape of a list of model files to check; if the list is absent it comes back as null.
 */
package app.magic.model.json

import com.google.gson.annotations.SerializedName

data class ElreRixJsonModels(
        @SerializedName("checkList") val checkList: List<ModelFileInfo>?
)
