package com.braderia.drabelia.bean

import a.m.f.d0.c

/**
 * Three presets, one per quality level, like the three Default*QualityExportParams.
 */
class ExportQualityGroup constructor(@c("heightQuality") val mHighQuality: ExportParams,
                                     @c("middleQuality") val mMiddleQuality: ExportParams,
                                     @c("lowQuality") val mLowQuality: ExportParams)
