/*
 * Gson model of a phone verification response: a nullable token, a userId defaulting to 0, and a
 * nested UserBean whose cell number, avatar and name are all nullable strings.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class PhoneVerifyResult {
  @SerializedName("user")
  var user: UserBean? = null

  @SerializedName("token")
  var token: String? = null

  @SerializedName("userId")
  var userId: Long = 0

  class UserBean {
    @SerializedName("cellNumber")
    var cellNumber: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("name")
    var name: String? = null
  }
}
