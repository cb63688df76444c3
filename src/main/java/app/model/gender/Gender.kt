/*
 * Gender values that Gson reads and writes as the string codes "0" to "3".
 */
package app.model.gender

import com.google.gson.annotations.SerializedName

enum class Gender {
  @SerializedName("0")
  UNKNOWN, // 无
  @SerializedName("1")
  MALE, // 男
  @SerializedName("2")
  FEMALE, // 女
  @SerializedName("3")
  SECRET // 保密
}
