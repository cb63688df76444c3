/*
 * Parcelable upload description whose parcel code is generated by @Parcelize. Every field except
 * imagePaths and metadata defaults to 0 or an empty string, and videoPath is the only mutable
 * field.
 */
package com.braderia.drabelia.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ExportVideoUploadModel constructor(val templateId: Long = 0,
                                         val showTag: Int = 0,
                                         var videoPath: String = "",
                                         val coverPath: String = "",
                                         val imagePaths: MutableList<String>?,
                                         val metadata: String?) : Parcelable
