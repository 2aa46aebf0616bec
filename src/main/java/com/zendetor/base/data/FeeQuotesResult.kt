/*
 * Holds an optional gasless quote, a required native quote and an optional token quote, and moves
 * them through an Android Parcel. Writing and reading walk the fields in that order, with an int
 * flag before each optional one, so both sides must change together.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FeeQuotesResult(
    val verifyingPaymasterGasless: VerifyingPaymasterGasless?,
    val verifyingPaymasterNative: VerifyingPaymasterNative,
    val tokenPaymaster: tokenPaymaster?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 marks null, and the reader treats any nonzero flag as present. For example,
        // a null gasless quote with a token quote present writes 0, the native fields, 1, then the
        // token fields.
        if (verifyingPaymasterGasless == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            verifyingPaymasterGasless.writeToParcel(parcel, flags)
        }
        verifyingPaymasterNative.writeToParcel(parcel, flags)
        if (tokenPaymaster == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tokenPaymaster.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeeQuotesResult> {
        /**
         * Reads back in exactly the write order, so a change on one side alone misreads every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel): FeeQuotesResult {
            return FeeQuotesResult(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    VerifyingPaymasterGasless.CREATOR.createFromParcel(parcel)
                },
                VerifyingPaymasterNative.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    tokenPaymaster.CREATOR.createFromParcel(parcel)
                }
            )
        }
        override fun newArray(size: Int): Array<FeeQuotesResult?> {
            return arrayOfNulls(size)
        }
    }
}
