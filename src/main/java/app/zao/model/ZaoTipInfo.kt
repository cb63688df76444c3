package app.zao.model

import a.m.f.d0.c

/**
 * Title and content are shown together in the tips dialog; the presenter rejects a response where
 * either is empty.
 */
class ZaoTipInfo(
        @c("zaoTipTitle") var zaoTipTitle: String,
        @c("zaoTipContent") var zaoTipContent: String
)
