/*
 * Holds one image bucket (album) taken from a MediaStore image row and passes it between
 * components as a Parcelable. fromCursor reads the bucket id, display name and modified date from
 * the row and derives the album path from the image's file path. writeToParcel and CREATOR must
 * keep the same field order, id, name, path, modifiedDate, or values land in the wrong fields.
 */
package com.kwai.mv.album.media.face.db.album

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import java.io.File

data class AlbumInfo(
    val id: String,
    val name: String?,
    val path: String?,
    val modifiedDate: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeLong(modifiedDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AlbumInfo> = object : Parcelable.Creator<AlbumInfo> {
            override fun newArray(size: Int): Array<AlbumInfo?> {
                return arrayOfNulls(size)
            }

            // Reads in the order writeToParcel wrote; the first string is cast to non-null String,
            // so a null id slot throws here.
            override fun createFromParcel(parcel: Parcel): AlbumInfo {
                return AlbumInfo(
                    parcel.readString() as String,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong()
                )
            }
        }

        /**
         * The cursor must sit on a row that has the DATA, BUCKET_ID, BUCKET_DISPLAY_NAME and
         * DATE_MODIFIED columns; each image row gives an AlbumInfo, so rows from one bucket repeat
         * the same id.
         */
        fun fromCursor(cursor: Cursor): AlbumInfo {
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            var albumPath: String? = null
            if (path != null) {
                // The album path is the directory that holds the image.
                val lastSeparatorIndex = path.lastIndexOf(File.separator)
                // For "/sdcard/DCIM/Camera/a.jpg" the path becomes "/sdcard/DCIM/Camera"; a path
                // with no separator gives "", and a null DATA value leaves the path null.
                if (lastSeparatorIndex != -1) {
                    albumPath = path.substring(0, lastSeparatorIndex)
                } else {
                    albumPath = ""
                }
            }
            return AlbumInfo(
                cursor.getString(
                    cursor.getColumnIndex(
                        MediaStore.Images.ImageColumns.BUCKET_ID
                    )
                ),
                cursor.getString(
                    cursor.getColumnIndex(
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                    )
                ),
                albumPath,
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED))
            )
        }
    }
}
