/*
 * Carries a music template and an optional edit context across a Parcel. writeToParcel stores the
 * template as Serializable and then the context as Parcelable, and CREATOR reads them back in that
 * same order.
 */
package com.kwai.mv.music

import android.os.Parcel
import android.os.Parcelable

import com.kwai.mv.export.log.EditContext

import app.model2.MvTemplate

class MusicParams(val music: MvTemplate, val context: EditContext? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicParams> = MusicParamsCreator()
    }

    class MusicParamsCreator : Parcelable.Creator<MusicParams> {

        override fun createFromParcel(parcel: Parcel): MusicParams {
            // The read order must match writeToParcel; a null context written there comes back as
            // null.
            return MusicParams(
                parcel.readSerializable() as MvTemplate,
                parcel.readParcelable(MusicParams::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<MusicParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(music)
        parcel.writeParcelable(context, flags)
    }

}
