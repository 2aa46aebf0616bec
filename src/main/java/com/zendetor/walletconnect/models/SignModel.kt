/*
 * Describes a signing request from a peer (topic, request id, method, and optional peer details,
 * params and chain) and makes it Parcelable. writeToParcel writes the eight strings in declaration
 * order, and createFromParcel reads them back in that same order.
 */
package com.zendetor.walletconnect.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SignModel(
    val topic: String,
    val icon: String?,
    val url: String?,
    val peerName: String?,
    val requestId: String,
    val params: String?,
    val chain: String?,
    val method: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(topic)
        out.writeString(icon)
        out.writeString(url)
        out.writeString(peerName)
        out.writeString(requestId)
        out.writeString(params)
        out.writeString(chain)
        out.writeString(method)
    }

    companion object CREATOR : Parcelable.Creator<SignModel> {
        override fun createFromParcel(parcel: Parcel): SignModel {
            // !! is applied only to topic, requestId and method, matching the non-nullable
            // constructor parameters; the other five may come back null.
            return SignModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SignModel?> {
            return arrayOfNulls(size)
        }
    }
}
