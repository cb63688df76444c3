/*
 * Carries one lyric line with its start time, singer and per-segment LyricsMeta entries. It
 * parcels them as text, start time, singer, a meta count, then each meta, and CREATOR reads them
 * back in that order.
 */
package com.kwai.mv.lyric

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * 歌词行模型
 */
class LyricLine(
    //歌词文字
    @SerializedName("text")
    var text: String = "",

    @SerializedName("start")
    var startTime: Long = 0L,

    @SerializedName("singer")
    var singer: String? = "",   //歌词演唱者

    @SerializedName("meta")
    val metas: MutableList<LyricsMeta> = mutableListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeLong(startTime)
        parcel.writeString(singer)
        parcel.writeInt(metas.size)
        for (meta in metas) {
            meta.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LyricLine> {
        override fun createFromParcel(parcel: Parcel): LyricLine {
            // text is non-null, so a null read becomes an empty string. singer stays nullable and
            // is passed through as read.
            val text = parcel.readString() ?: ""
            val startTime = parcel.readLong()
            val singer = parcel.readString()
            val size = parcel.readInt()
            // The list is presized to the count that writeToParcel wrote.
            val metas = ArrayList<LyricsMeta>(size)
            repeat(size) {
                metas.add(LyricsMeta.CREATOR.createFromParcel(parcel))
            }
            return LyricLine(text, startTime, singer, metas)
        }

        override fun newArray(size: Int): Array<LyricLine?> {
            return arrayOfNulls(size)
        }
    }
}
