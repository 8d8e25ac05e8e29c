/*
 * Represents an HLS stream URL as a Parcelable StreamTypes whose type is fixed to "hls". Only the
 * URL is written to the parcel, and Creator rebuilds the object from that one string.
 */
package com.ixmevo.shared.data.models

import android.os.Parcel
import android.os.Parcelable

class HLS : StreamTypes {
    override val url: String

    constructor(url: String) : super(url, "hls") {
        this.url = url
    }

    override val streamType: String
        get() = "hls"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<HLS> {
        override fun createFromParcel(parcel: Parcel): HLS {
            return HLS(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HLS?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HLS> = Creator()
    }
}
