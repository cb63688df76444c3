/*
 * Gson-mapped account identity: a numeric user id plus the passport token and security string, all
 * defaulting to empty values.
 */
package app.account

import com.google.gson.annotations.SerializedName

class AccountCredentials {
  @SerializedName("userId")
  var userId: Long = 0 // 用户ID
  @SerializedName("passportToken")
  var token: String = "" // passportToken
  @SerializedName("security")
  var security: String = "" // security
}
