package com.braderia.drabelia.bean

import a.m.f.d0.c

/**
 * Ad unit ids for one category tab, keyed by category_id.
 */
class CategoryAdModel(@c("category_id") val tabId: Long, @c("ad_unit_id") val adUnitIds: List<String>)
