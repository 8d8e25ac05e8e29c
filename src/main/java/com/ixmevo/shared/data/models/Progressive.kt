/*
 * Wraps a stream URL as the "progressive" kind of StreamTypes and makes it Parcelable by hand.
 * writeToParcel stores only the url, and CREATOR rebuilds the object by reading that one string
 * back, so both sides must keep the same single-field layout.
 */
package com.ixmevo.shared.data.models

import android.os.Parcel
import android.os.Parcelable

data class Progressive(override val url: String) : StreamTypes(url, "progressive") {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Progressive> =
            object : Parcelable.Creator<Progressive> {
                override fun createFromParcel(parcel: Parcel): Progressive {
                    // The non-null assertion throws if the parcel holds a null string at this
                    // position.
                    return Progressive(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Progressive?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override val streamType: String
        get() = "progressive"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }
}
