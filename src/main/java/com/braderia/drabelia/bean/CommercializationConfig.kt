package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

/**
 * Annotation keys differ from property names, for example pelreTiaAdType carries
 * servitizationAdType. Match on the annotation string.
 */
class CommercializationConfig constructor(@SerializedName("showAd") val canShowAd: Boolean, @SerializedName("adSdkInit") val canInitSdk: Boolean, @SerializedName("ordinaryAdType") val ordinaryAdType: Int, @SerializedName("servitizationAdType") val pelreTiaAdType: Int, @SerializedName("targetNativeAdPreloadPage") val targetNativeAdPreloadPage: List<Int>, @SerializedName("category_list") val categoryAdModelList: List<CategoryAdModel>, @SerializedName("inactiveRewardAdConf") val inactiveRewardAdList: List<String>)
