package com.braderia.drabelia.bean

import app.page.PageType
import app.page.ActionType
import a.m.f.d0.c

/**
 * Constructor defaults are NONE for trigger and page, and empty strings for both texts.
 */
class RateConfig constructor(@c("action") val trigger: ActionType = ActionType.NONE,
                             @c("page") val page: PageType = PageType.NONE,
                             @c("content") val rateContent: String = "",
                             @c("button") val rateButtonText: String = "")
