/*
 * Carries one MediaStore image row, linked to its album through the bucket id in albumId, and
 * passes it between components as a Parcelable. fromCursor builds it from the row, and isFace is
 * the only mutable field, set later by whatever scans the image. Parcel writes and reads must keep
 * the same field order.
 */
package com.kwai.mv.album.media.face.db.image

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

data class ImageInfo(
    val id: Long,
    val albumId: String,
    val name: String?,
    val path: String?,
    val modifiedDate: Long,
    var isFace: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(albumId)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeLong(modifiedDate)
        // The flag is stored as 1 or 0 and read back in createFromParcel as true for any nonzero
        // value.
        parcel.writeInt(if (isFace) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = object : Parcelable.Creator<ImageInfo> {
            override fun newArray(size: Int): Array<ImageInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ImageInfo {
                // As with the writes, order matters; the albumId string is cast to non-null
                // String, so a null there throws.
                return ImageInfo(
                    parcel.readLong(),
                    parcel.readString() as String,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }
        }

        /**
         * Every image read from a cursor starts with isFace false; the row must have the _ID,
         * BUCKET_ID, DISPLAY_NAME, DATA and DATE_MODIFIED columns.
         */
        fun fromCursor(cursor: Cursor): ImageInfo {
            return ImageInfo(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)),
                false
            )
        }
    }
}
