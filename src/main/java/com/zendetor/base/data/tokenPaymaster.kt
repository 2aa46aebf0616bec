/*
 * Carries a token paymaster address with its fee quotes and flattens both into a Parcel, which
 * CREATOR reads back field by field in the same order, so the two sides must change together.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class tokenPaymaster(
    val tokenPaymasterAddress: String,
    val feeQuotes: List<FeeQuote>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tokenPaymasterAddress)
        // The count written here tells createFromParcel how many FeeQuote records follow; for
        // example, 2 means exactly two quotes are read back.
        out.writeInt(feeQuotes.size)
        for (feeQuote in feeQuotes) {
            feeQuote.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<tokenPaymaster> {
        override fun createFromParcel(parcel: Parcel): tokenPaymaster {
            val tokenPaymasterAddress = parcel.readString()
            val feeQuoteSize = parcel.readInt()
            val feeQuotes = ArrayList<FeeQuote>(feeQuoteSize)
            for (i in 0 until feeQuoteSize) {
                feeQuotes.add(FeeQuote.createFromParcel(parcel))
            }
            // A null address read from the parcel throws here instead of producing an object.
            return tokenPaymaster(tokenPaymasterAddress!!, feeQuotes)
        }

        override fun newArray(size: Int): Array<tokenPaymaster?> {
            return arrayOfNulls(size)
        }
    }
}
