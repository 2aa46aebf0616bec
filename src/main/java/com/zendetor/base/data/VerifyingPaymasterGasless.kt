/*
 * Bundles a UserOp with its hash string and parcels them by nesting: the UserOp's eleven strings
 * come first, then the hash.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VerifyingPaymasterGasless(
    val userOp: UserOp,
    val userOpHash: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userOp.writeToParcel(parcel, flags)
        parcel.writeString(userOpHash)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyingPaymasterGasless> {
        override fun createFromParcel(parcel: Parcel): VerifyingPaymasterGasless {
            // Reading the nested UserOp first leaves the parcel position at the hash, and a null
            // hash throws through !!.
            return VerifyingPaymasterGasless(
                UserOp.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<VerifyingPaymasterGasless?> {
            return arrayOfNulls(size)
        }
    }
}
