/*
 * Serializable, Gson-mapped profile attributes: bio, birthday string, location id and name, and a
 * gender read from the "sex" key that defaults to UNKNOWN.
 */
package app.model.gender

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserProfile : Serializable {
  @SerializedName("description")
  var bio: String? = null // 个人说明
  @SerializedName("birthday")
  var birthday: String? = null // 生日
  @SerializedName("locationId")
  var location: Long = 0 // 位置
  @SerializedName("locationName")
  var locationName: String? = null
  @SerializedName("sex")
  var gender: Gender = Gender.UNKNOWN // 性别
}
