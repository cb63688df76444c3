package com.kwai.mv.indiaarea

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/***
 * @Description 区域model
 */
@Parcelize
data class AreaModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("children")
    val children: List<AreaModel>?
) : Parcelable
