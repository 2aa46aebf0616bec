/*
 * Token description that is parcelled field by field, including when it sits inline inside a
 * FeeQuote parcel.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FeeQuoteTokenInfo(
    val address: String,
    val chainId: Int,
    val decimals: Int,
    val logoURI: String,
    val name: String,
    val symbol: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. If one changes without the
     * other, the fields shift and values land in the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeInt(chainId)
        dest.writeInt(decimals)
        dest.writeString(logoURI)
        dest.writeString(name)
        dest.writeString(symbol)
    }

    companion object CREATOR : Parcelable.Creator<FeeQuoteTokenInfo> {
        override fun createFromParcel(parcel: Parcel): FeeQuoteTokenInfo {
            // Each readString()!! throws a NullPointerException if the parcel holds a null at that
            // position.
            return FeeQuoteTokenInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FeeQuoteTokenInfo?> {
            return arrayOfNulls(size)
        }
    }

}
