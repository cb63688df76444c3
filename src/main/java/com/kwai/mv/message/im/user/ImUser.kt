package com.kwai.mv.message.im.user

import android.os.Parcel
import android.os.Parcelable
import app.model2.UserProfile

/**
 * A user as the chat screens show them: id, name and avatar (the "im_users" table's row). Passed
 * between screens in intents.
 */
data class ImUser(
  val id: String,
  val name: String? = null,
  val avatarUrl: String? = null
) : Parcelable {

  constructor(profile: UserProfile) : this(profile.id.toString(), profile.name, profile.avatar)

  /** Same as [id]. */
  val userId: String
    get() = id

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(avatarUrl)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImUser> = object : Parcelable.Creator<ImUser> {
      override fun createFromParcel(source: Parcel): ImUser =
        ImUser(source.readString() ?: "", source.readString(), source.readString())

      override fun newArray(size: Int): Array<ImUser?> = arrayOfNulls(size)
    }
  }
}
