package com.braderia.drabelia.bean

import a.m.f.d0.c

/**
 * Annotation keys differ from property names, for example pelreTiaAdType carries
 * servitizationAdType. Match on the annotation string.
 */
class CommercializationConfig constructor(@c("showAd") val canShowAd: Boolean, @c("adSdkInit") val canInitSdk: Boolean, @c("ordinaryAdType") val ordinaryAdType: Int, @c("servitizationAdType") val pelreTiaAdType: Int, @c("targetNativeAdPreloadPage") val targetNativeAdPreloadPage: List<Int>, @c("category_list") val categoryAdModelList: List<CategoryAdModel>, @c("inactiveRewardAdConf") val inactiveRewardAdList: List<String>)
