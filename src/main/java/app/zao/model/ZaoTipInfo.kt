/*
 * Tip title and content, filled by Gson from the JSON fields of the same names.
 */
package app.zao.model

import com.google.gson.annotations.SerializedName

class ZaoTipInfo(
        @SerializedName("zaoTipTitle") var zaoTipTitle: String,
        @SerializedName("zaoTipContent") var zaoTipContent: String
)
