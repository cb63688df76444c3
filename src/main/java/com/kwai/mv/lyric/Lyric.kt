/*
 * Models a lyric with its header fields and lines, and implements Parcelable by hand.
 * writeToParcel writes the header fields, then a line count followed by each LyricLine. CREATOR
 * reads them back in the same order.
 */
package com.kwai.mv.lyric

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * 歌词模型
 */
class Lyric(
    @SerializedName("artist")
    var artist: String? = "",

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("duration")
    var duration: Long = 0L,

    @SerializedName("offset")
    var offset: Long = 0L,

    @SerializedName("producer")
    var producer: String? = "",

    @SerializedName("lines")
    val lyricLines: MutableList<LyricLine> = mutableListOf()
) :Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(artist)
        parcel.writeString(title)
        parcel.writeLong(duration)
        parcel.writeLong(offset)
        parcel.writeString(producer)
        // The count prefix tells createFromParcel how many line records follow. For 2 lines it
        // writes 2, then two LyricLine records, and the reader loops twice.
        parcel.writeInt(lyricLines.size)
        for (line in lyricLines) {
            line.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lyric> {
        override fun createFromParcel(parcel: Parcel): Lyric {
            // Reads must stay in write order. A null written for artist, title or producer comes
            // back as null, not as the default empty string.
            val artist = parcel.readString()
            val title = parcel.readString()
            val duration = parcel.readLong()
            val offset = parcel.readLong()
            val producer = parcel.readString()
            val size = parcel.readInt()
            val lines = ArrayList<LyricLine>(size)
            repeat(size) {
                lines.add(LyricLine.CREATOR.createFromParcel(parcel))
            }
            return Lyric(artist, title, duration, offset, producer, lines)
        }

        override fun newArray(size: Int): Array<Lyric?> {
            return arrayOfNulls(size)
        }
    }
}
