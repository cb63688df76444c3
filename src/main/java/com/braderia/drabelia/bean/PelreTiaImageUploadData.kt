package com.braderia.drabelia.bean

import a.m.f.d0.c

class PelreTiaImageUploadData {
  /**
   * The property is photoId, but its annotation key is pictureId.
   */
  @c("pictureId")
  var photoId: Long = 0

}
