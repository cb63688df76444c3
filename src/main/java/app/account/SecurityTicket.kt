/*
 * Gson-mapped ticket wrapper holding an algorithm number, an optional ticket string and the nested
 * account credentials, which default to an empty instance.
 */
package app.account

import com.google.gson.annotations.SerializedName

class SecurityTicket {
  @SerializedName("algorithm")
  var algorithm: Int = 0 // 算法
  @SerializedName("ticket")
  var ticket: String? = null
  @SerializedName("passport")
  var passport: AccountCredentials = AccountCredentials() // 账号信息
}
