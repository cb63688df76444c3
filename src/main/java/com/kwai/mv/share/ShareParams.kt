/*
 * Carries what a share needs, from content type and target platforms to media URLs and text. It
 * can be filled from JSON by Gson through the serialized names, or passed between components as a
 * Parcelable. writeToParcel and ParamsCreator must keep the same field order, because the parcel
 * holds no field names.
 */
package com.kwai.mv.share

import android.os.Parcel
import android.os.Parcelable
import app.res.drawable4.ShareContentType
import com.google.gson.annotations.SerializedName

class ShareParams(
        @SerializedName("type") var type: ShareContentType,
        @SerializedName("platform") var platforms: List<String>,
        @SerializedName("reqId") var reqId: String,
        @SerializedName(value = "imageUrl", alternate = ["imgUrl"]) var imageUrl: String,
        @SerializedName("videoUrl") var videoUrl: String,
        @SerializedName("caption") var caption: String,
        @SerializedName("desc") var desc: String,
        @SerializedName("siteName") var siteName: String,
        @SerializedName("siteUrl") var siteUrl: String,
        @SerializedName("isDirect") var isDirect: Boolean,
) : Parcelable {

    /**
     * Empty defaults are the LINK type, no platforms, blank strings and isDirect set to false.
     */
    constructor() : this(
            ShareContentType.LINK, ArrayList(), "", "", "",
            "", "", "", "", false)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name and restored with valueOf, so renaming a ShareContentType
        // constant breaks reading a parcel written with the old name.
        dest.writeString(type.name)
        dest.writeStringList(platforms)
        dest.writeString(reqId)
        dest.writeString(imageUrl)
        dest.writeString(videoUrl)
        dest.writeString(caption)
        dest.writeString(desc)
        dest.writeString(siteName)
        dest.writeString(siteUrl)
        dest.writeInt(if (isDirect) 1 else 0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<ShareParams> {
        override fun createFromParcel(parcel: Parcel): ShareParams {
            // Each read is asserted non-null, so a parcel with a null string or list at any of
            // these positions throws.
            return ShareParams(ShareContentType.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ShareParams?> {
            return arrayOfNulls(size)
        }
    }
}
