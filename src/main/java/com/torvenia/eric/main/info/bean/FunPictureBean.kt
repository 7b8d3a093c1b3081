/*
 * Holds one picture address and passes between screens as a Parcelable whose parcel holds only img
 * as a single string. createFromParcel reads it back through the Parcel constructor, and a null
 * img comes back as null.
 */
package com.torvenia.eric.main.info.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One picture of a wiki character's picture wall (news/wiki/character/fun_picture).
 */
class FunPictureBean() : Parcelable {
    var img: String? = null

    constructor(parcel: Parcel) : this() {
        img = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FunPictureBean> {
        override fun createFromParcel(parcel: Parcel): FunPictureBean = FunPictureBean(parcel)
        override fun newArray(size: Int): Array<FunPictureBean?> = arrayOfNulls(size)
    }
}
