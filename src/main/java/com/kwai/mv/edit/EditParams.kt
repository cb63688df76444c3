/*
 * Carries everything the editor needs across an Intent as a Parcelable: media paths, template,
 * optional music, the keep-audio flag, the duration and the edit context.
 */
package com.kwai.mv.edit

import android.os.Parcel
import android.os.Parcelable
import app.model2.MvTemplate
import com.kwai.mv.export.log.EditContext
import com.braderia.drabelia.bean.Music

class EditParams(
    val mediaPaths: List<String>,
    val template: MvTemplate,
    val music: Music?,
    val keepAudio: Boolean, val duration: Long, val editContext: EditContext
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly, since a Parcel is read back in
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(mediaPaths)
        parcel.writeSerializable(template)
        parcel.writeSerializable(music)
        // The Boolean is stored as an int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (keepAudio) 1 else 0)
        parcel.writeLong(duration)
        parcel.writeParcelable(editContext, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<EditParams> {
        override fun createFromParcel(parcel: Parcel): EditParams {
            val mediaPaths: List<String> = parcel.createStringArrayList()!!
            val template = parcel.readSerializable() as MvTemplate
            val music = parcel.readSerializable() as Music?
            val keep = parcel.readInt() != 0
            val duration = parcel.readLong()
            // Passing this class's loader lets the Parcel resolve the EditContext class; a null
            // result fails the assertion below.
            val editContext = parcel.readParcelable<EditContext>(EditParams::class.java.classLoader)
            return EditParams(mediaPaths, template, music, keep, duration, editContext!!)
        }

        override fun newArray(size: Int): Array<EditParams?> {
            return arrayOfNulls(size)
        }

    }

}
