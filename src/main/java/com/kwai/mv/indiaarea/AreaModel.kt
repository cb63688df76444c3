package com.kwai.mv.indiaarea

import a.m.f.d0.c
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/***
 * @Description 区域model
 */
@Parcelize
data class AreaModel(
    @c("id")
    val id: Long,
    @c("name")
    val name: String?,
    @c("children")
    val children: List<AreaModel>?
) : Parcelable
