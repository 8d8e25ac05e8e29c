/*
 * Sealed, Parcelable base for stream variants, each carrying a URL and a type key; from turns a
 * key string into the matching subclass.
 */
package com.ixmevo.shared.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class StreamTypes(
    @SerializedName("URL") open val url: String,
    val key: String
) : Parcelable {
    abstract val streamType: String

    companion object {
        const val UrlKey = "url"
        const val TypeKey = "type"

        const val SmoothStream = "smooth_stream"
        const val HLS = "hls"
        const val Progressive = "progressive"
        const val Unknown = "unknown"

        /**
         * Keys must match exactly; any other key, including unknown, gives Progressive, so from
         * never returns UnknownStream.
         */
        fun from(url: String, key: String): StreamTypes {
            return when {
                key == HLS -> com.ixmevo.shared.data.models.HLS(url)
                key == SmoothStream -> com.ixmevo.shared.data.models.SmoothStream(url)
                else -> com.ixmevo.shared.data.models.Progressive(url)
            }
        }
    }
}
