/*
 * Holds a signing request as a method string and a message. It writes both strings to a Parcel,
 * and its nested Creator reads them back in the same order. Method lists known method strings,
 * some of which differ from the constant name, such as personalSign mapping to personal_sign. The
 * method field itself is a plain String, so any value fits.
 */
package com.zendetor.network.service.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SignInput(
    val method: String,
    val message: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInput> = Creator()
    }

    enum class Method(val value: String) {
        signTransaction("signTransaction"),
        signAndSendTransaction("signAndSendTransaction"),
        signMessage("signMessage"),
        signAllTransactions("signAllTransactions"),
        ethSendTransaction("eth_sendTransaction"),
        personalSign("personal_sign"),
        personalSignUnique("personal_sign_uniq"),
        signTypedData("eth_signTypedData"),
        signTypedDataV1("eth_signTypedData_v1"),
        signTypedDataV3("eth_signTypedData_v3"),
        signTypedDataV4("eth_signTypedData_v4");
    }

    class Creator : Parcelable.Creator<SignInput> {
        /**
         * No flag or header is read, so WebParams can embed this inline and call CREATOR directly.
         */
        override fun createFromParcel(parcel: Parcel): SignInput {
            return SignInput(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SignInput?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(method)
        parcel.writeString(message)
    }
}
