/*
 * Holds the text start index, start time and duration of one lyric segment, and parcels them as an
 * Int and two Longs.
 */
package com.kwai.mv.lyric

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * 歌词进度模型
 */
class LyricsMeta(
    //起始文字位置
    @SerializedName("startTextIndex")
    var startTextIndex: Int = 0,

    @SerializedName("start")
    var startTime: Long = 0L,

    @SerializedName("duration")
    var duration: Long = 0L
) :Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(startTextIndex)
        parcel.writeLong(startTime)
        parcel.writeLong(duration)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LyricsMeta> {
        override fun createFromParcel(parcel: Parcel): LyricsMeta {
            // Kotlin evaluates arguments left to right, so the reads follow the write order:
            // index, start time, then duration.
            return LyricsMeta(parcel.readInt(), parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<LyricsMeta?> {
            return arrayOfNulls(size)
        }
    }
}
