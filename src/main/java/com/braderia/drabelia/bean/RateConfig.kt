/*
 * Gson model that binds an ActionType trigger and a PageType page to prompt text and button text.
 * When it is built in code without arguments, these default to NONE, NONE and empty strings.
 */
package com.braderia.drabelia.bean

import app.page.PageType
import app.page.ActionType
import com.google.gson.annotations.SerializedName

class RateConfig constructor(@SerializedName("action") val trigger: ActionType = ActionType.NONE,
                             @SerializedName("page") val page: PageType = PageType.NONE,
                             @SerializedName("content") val rateContent: String = "",
                             @SerializedName("button") val rateButtonText: String = "")
