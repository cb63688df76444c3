/*
 * Gson model of one notification. Fields take the declared defaults when they are missing from the
 * JSON. Equality and hashing use the id alone, so two notices with the same id are equal whatever
 * their other fields. isValid shows a notice only when its type's supportApp mask has the bit
 * chosen by AppConfig.supportAppFlag.
 */
package app.notice.model

import com.google.gson.annotations.SerializedName
import app.AppConfig
import app.model.gender.Gender
import app.mv.json.Expirable

class Notice : Expirable {
    @SerializedName("id")
    val id: Long = -1L

    /**
     * This can still be null after parsing, since Gson yields null for a value that matches no
     * NoticeType constant; callers check for null.
     */
    @SerializedName("notificationType")
    val type: NoticeType? = NoticeType.UNKNOWN
        get() = field

    @SerializedName("status")
    public var status: Int = 0

    @SerializedName("videoId")
    val videoId: Long = 0L

    @SerializedName("rightIcon")
    val rightIcon: String = ""

    @SerializedName("userId")
    val userId: Long = 0L

    @SerializedName("name")
    val userName: String = ""

    @SerializedName("icon")
    val avatar: String = ""

    @SerializedName("sex")
    val gender: Gender = Gender.UNKNOWN
        get() = field

    @SerializedName("birthday")
    val birthday: String = ""

    @SerializedName("location")
    val location: String = ""

    @SerializedName("latestActiveTime")
    val activeTime: Long = 0L


    override fun markUsed() {

    }

    override fun equals(other: Any?): Boolean {
        return (this === other)
                || (other is Notice && id == other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun isValid(): Boolean {
        val supportApp = (type ?: NoticeType.UNKNOWN).supportApp
        // A set flag tests bit 2 and a cleared flag tests bit 1. The listed types all have mask 3
        // and pass either way, while UNKNOWN (mask 0) and a null type never pass.
        return if (AppConfig.supportAppFlag) (supportApp and 2) != 0
        else (supportApp and 1) != 0
    }
}
