/*
 * Packs a user operation, its hash and a fee quote into an Android Parcel and rebuilds the object
 * from one.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VerifyingPaymasterNative(val userOp: UserOp,
                                    val userOpHash: String,
                                    val feeQuote: FeeQuote
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        userOp.writeToParcel(dest, flags)
        dest.writeString(userOpHash)
        feeQuote.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyingPaymasterNative> {
        override fun createFromParcel(parcel: Parcel): VerifyingPaymasterNative {
            // Reads fields back in exactly the order writeToParcel writes them, UserOp then hash
            // then FeeQuote; reordering either side misreads the parcel, and a null hash makes the
            // !! throw.
            return VerifyingPaymasterNative(
                UserOp.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                FeeQuote.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VerifyingPaymasterNative?> {
            return arrayOfNulls(size)
        }
    }
}
