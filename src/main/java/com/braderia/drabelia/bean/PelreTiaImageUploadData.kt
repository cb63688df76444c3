/*
 * Gson model that reads pictureId into photoId, which defaults to 0.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class PelreTiaImageUploadData {
  @SerializedName("pictureId")
  var photoId: Long = 0

}
