/*
 * Parcels a user operation with its hash, like VerifyingPaymasterNative but without a FeeQuote.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VerifyingPaymasterToken(val userOp: UserOp, var userOpHash: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        userOp.writeToParcel(dest, flags)
        dest.writeString(userOpHash)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyingPaymasterToken> {
        /**
         * Mirrors the order used by writeToParcel: UserOp first, then the hash string, which must
         * not be null.
         */
        override fun createFromParcel(parcel: Parcel): VerifyingPaymasterToken {
            return VerifyingPaymasterToken(
                UserOp.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VerifyingPaymasterToken?> {
            return arrayOfNulls(size)
        }
        
    }
}
