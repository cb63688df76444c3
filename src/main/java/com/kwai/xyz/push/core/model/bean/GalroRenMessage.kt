/*
 * Models one push message passed between the app and the SDK, readable from JSON through Gson and
 * passable across Android components as a Parcelable. Identity rests on id alone, so collections
 * treat copies with different content as the same message. writeToParcel and
 * ParcelCreator.createFromParcel must handle fields in the same order and format, since a Parcel
 * stores no field names.
 */
package com.kwai.xyz.push.core.model.bean

import app.push.model.PushChannel
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Objects

/**
 * APP与SDK通信的消息类
 *
 */
@Keep
data class GalroRenMessage(
    // 消息id
    @SerializedName("id")
    val id: Long = -1,

    @SerializedName("title")
    val title: String? = null,
    // 推送栏中的激活文字
    @SerializedName("body")
    val body: String? = null,
    // 按钮初始文字
    @SerializedName("buttonContent")
    val buttonContent: String? = null,
    // 推送栏中的大图
    @SerializedName("image")
    val image: String? = null,
    // 推送栏中的小图标
    @SerializedName("smallImage")
    val smallImage: String? = null,
    // 业务方自定义跳转的uri链接
    @SerializedName("uri")
    val uri: String? = null,
    // 用于展示推送样式
    @SerializedName("styleType")
    val styleType: Int = 0,
    // 跳过频控标记
    @SerializedName("skipFrequencyControl")
    val skipFrequencyControl: Boolean = false,
    // 展示逻辑标记
    @SerializedName("passive")
    val passive: Boolean = false,
    // 过期时间
    @SerializedName("expireTime")
    val expireTime: Long? = null,
    // 消息的创建时间
    @SerializedName("createTime")
    val createTime: Long? = null,
    // 消息类型
    @SerializedName("messageType")
    val messageType: Int = -1,
    // 业务方标记
    @SerializedName("businessId")
    val businessId: Int = 0,
    // 业务方附加字段,需要自行解析生成需要的对象类型
    @SerializedName("extra")
    val extra: String? = null,
    // APP 的用户 id
    @SerializedName("userId")
    val userId: Long = -1,
    // 该消息的服务端key
    @SerializedName("serverKey")
    val serverKey: String? = null,
    // 消息版本
    @SerializedName("pushVersion")
    val pushVersion: Int = 0,
    // 消息渠道
    var channel: PushChannel = PushChannel.UNKNOWN,
    // 消息标记位
    var hasShown: Boolean = false
) : Parcelable {

    /**
     * Compares only id: two messages with equal ids but different title or hasShown are equal, and
     * all messages left at the default id -1 equal each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is GalroRenMessage) return false
        // 根据id判断是否相等
        return id == other.id
    }

    /**
     * Hashes id alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order, and createFromParcel reads them back in exactly this
     * sequence, so an added field needs the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(buttonContent)
        parcel.writeString(image)
        parcel.writeString(smallImage)
        parcel.writeString(uri)
        parcel.writeInt(styleType)
        // Booleans travel as ints, 1 for true and 0 for false, and are read back with a nonzero
        // check.
        parcel.writeInt(if (skipFrequencyControl) 1 else 0)
        parcel.writeInt(if (passive) 1 else 0)
        // A nullable Long is written as a presence flag followed by its value: expireTime 5000
        // writes 1 then 5000, while null writes only 0, and the reader skips readLong when it sees
        // 0.
        if (expireTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(expireTime)
        } else {
            parcel.writeInt(0)
        }
        if (createTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(messageType)
        parcel.writeInt(businessId)
        parcel.writeString(extra)
        parcel.writeLong(userId)
        parcel.writeString(serverKey)
        parcel.writeInt(pushVersion)
        // The channel is stored by its constant name and rebuilt with valueOf, so renaming a
        // constant makes reading fail for parcels written with the old name.
        parcel.writeString(channel.name)
        parcel.writeInt(if (hasShown) 1 else 0)
    }


    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by name
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GalroRenMessage> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GalroRenMessage> {
        /**
         * Reads values in the order writeToParcel wrote them. The !! on channel throws if the
         * stored name is null, and valueOf throws for a name that is not a PushChannel constant.
         */
        override fun createFromParcel(parcel: Parcel): GalroRenMessage {
            return GalroRenMessage(
                id = parcel.readLong(),
                title = parcel.readString(),
                body = parcel.readString(),
                buttonContent = parcel.readString(),
                image = parcel.readString(),
                smallImage = parcel.readString(),
                uri = parcel.readString(),
                styleType = parcel.readInt(),
                skipFrequencyControl = parcel.readInt() != 0,
                passive = parcel.readInt() != 0,
                expireTime = if (parcel.readInt() != 0) parcel.readLong() else null,
                createTime = if (parcel.readInt() != 0) parcel.readLong() else null,
                messageType = parcel.readInt(),
                businessId = parcel.readInt(),
                extra = parcel.readString(),
                userId = parcel.readLong(),
                serverKey = parcel.readString(),
                pushVersion = parcel.readInt(),
                channel = PushChannel.valueOf(parcel.readString()!!),
                hasShown = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill when
         * reading message arrays.
         */
        override fun newArray(size: Int): Array<GalroRenMessage?> {
            return arrayOfNulls(size)
        }

    }

}
