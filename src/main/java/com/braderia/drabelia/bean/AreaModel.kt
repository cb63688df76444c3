/*
 * Sends one node of an area tree (id, optional name, optional child list) through a Parcel by
 * hand. writeToParcel and createFromParcel must keep the same field order, and both recurse into
 * children, so a whole subtree travels in one parcel.
 */
package com.braderia.drabelia.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AreaModel(val id: Long, val name: String?, val childList: List<AreaModel>?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        val list = childList
        if (list != null) {
            // Marker 1 means a count and children follow, and 0 means null, so an empty list and a
            // null list stay distinct after a round trip.
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (model in list) {
                model.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AreaModel> {
        override fun createFromParcel(parcel: Parcel): AreaModel {
            val id = parcel.readLong()
            val name = parcel.readString()
            val list: ArrayList<AreaModel>?
            if (parcel.readInt() != 0) {
                // For example, a node with two leaf children is written as id, name, 1, 2, then
                // id, name, 0 for each child, and it is read back in that same order.
                var count = parcel.readInt()
                list = ArrayList(count)
                while (count != 0) {
                    list.add(createFromParcel(parcel))
                    count--
                }
            } else {
                list = null
            }
            return AreaModel(id, name, list)
        }

        override fun newArray(size: Int): Array<AreaModel?> {
            return arrayOfNulls(size)
        }
    }
}
