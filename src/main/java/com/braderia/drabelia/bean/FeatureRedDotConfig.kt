package com.braderia.drabelia.bean

import a.m.f.d0.c

class FeatureRedDotConfig {
    /**
     * Stays -1 unless filled from templateLibFeaturePageId.
     */
    @c(value = "templateLibFeaturePageId")
    val featureRedDotId: Long = -1;
}
