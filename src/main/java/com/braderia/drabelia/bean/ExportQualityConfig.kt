package com.braderia.drabelia.bean

import a.m.f.d0.c

/**
 * A nullable map from int keys to groups, so check for null before a lookup.
 */
class ExportQualityConfig constructor(@c("qualityConfigs") var qualityConfigs: MutableMap<Int, ExportQualityGroup>?)
