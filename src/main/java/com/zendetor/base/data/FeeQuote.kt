/*
 * Fee quote holding balance and fee as strings plus token details, made Parcelable by hand.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FeeQuote(
    val balance: String,
    val fee: String,
    val tokenInfo: FeeQuoteTokenInfo
) : Parcelable {
    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The token's fields are written inline after balance and fee rather than as a nested
     * Parcelable, so createFromParcel must read them back in that order through
     * FeeQuoteTokenInfo.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(balance)
        dest.writeString(fee)
        tokenInfo.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<FeeQuote> {
        override fun createFromParcel(parcel: Parcel): FeeQuote {
            return FeeQuote(
                parcel.readString()!!,
                parcel.readString()!!,
                FeeQuoteTokenInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FeeQuote?> {
            return arrayOfNulls(size)
        }
    }
}
