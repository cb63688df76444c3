package com.braderia.drabelia.bean

import a.m.f.d0.c

// 悬浮窗
class PendantConfig constructor(@c("id") val pendantId: String,
                                @c("iconUrl") val iconUrl: String,
                                @c("h5Url") val pendantBizId: String,
                                @c("open") val isShowSuspend: Boolean,
                                @c("width") val iconWidth: Int,
                                @c("height") val iconHeight: Int)
