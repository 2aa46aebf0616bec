/*
 * Carries an operation's call data, gas limits, fees, nonce, init code, paymaster data, sender and
 * signature as strings, and writes them to and reads them from a Parcel. The CREATOR reads the
 * eleven strings in the order writeToParcel writes them, so the two lists must change together.
 */
package com.zendetor.base.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

// 定义UserOp数据类，实现Parcelable接口
@Keep
data class UserOp(
    val callData: String,
    val callGasLimit: String,
    val initCode: String,
    val maxFeePerGas: String,
    val maxPriorityFeePerGas: String,
    val nonce: String,
    val paymasterAndData: String,
    val preVerificationGas: String,
    val sender: String,
    var signature: String?,
    val verificationGasLimit: String
) : Parcelable {
    // 实现Parcelable接口
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callData)
        parcel.writeString(callGasLimit)
        parcel.writeString(initCode)
        parcel.writeString(maxFeePerGas)
        parcel.writeString(maxPriorityFeePerGas)
        parcel.writeString(nonce)
        parcel.writeString(paymasterAndData)
        parcel.writeString(preVerificationGas)
        parcel.writeString(sender)
        // signature is the only nullable field and the only var, so it can be written as null and
        // reassigned after construction.
        parcel.writeString(signature)
        parcel.writeString(verificationGasLimit)
    }

    companion object CREATOR : Parcelable.Creator<UserOp> {
        override fun createFromParcel(parcel: Parcel): UserOp {
            // Every read except the tenth uses !!, so a null in any other slot throws
            // NullPointerException.
            return UserOp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserOp?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
