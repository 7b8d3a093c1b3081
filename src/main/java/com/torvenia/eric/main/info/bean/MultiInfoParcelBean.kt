/*
 * Carries four integer counters and flags through a parcel; the Parcel constructor reads them in
 * exactly the order writeToParcel writes them.
 */
package com.torvenia.eric.main.info.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The counts (and the home-page recommendation) a detail screen hands back to the list it was opened from (extra "arg_param_item").
 */
class MultiInfoParcelBean() : Parcelable {
    var reply: Int = 0
    var approve: Int = 0
    var approve_status: Int = 0
    // 1 when the post is recommended to the home page
    var is_home_recommend: Int = 0

    /**
     * Reads must follow writeToParcel's order: reply, approve, approve_status, is_home_recommend.
     * A field added to one side and not the other shifts every value after it.
     */
    constructor(parcel: Parcel) : this() {
        reply = parcel.readInt()
        approve = parcel.readInt()
        approve_status = parcel.readInt()
        is_home_recommend = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reply)
        parcel.writeInt(approve)
        parcel.writeInt(approve_status)
        parcel.writeInt(is_home_recommend)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MultiInfoParcelBean> {
        override fun createFromParcel(parcel: Parcel): MultiInfoParcelBean = MultiInfoParcelBean(parcel)
        override fun newArray(size: Int): Array<MultiInfoParcelBean?> = arrayOfNulls(size)
    }
}
