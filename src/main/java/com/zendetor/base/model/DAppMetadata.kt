/*
 * Carries a dApp's WalletConnect project id, name, icon, url, description and optional redirect
 * and verify url, and implements Parcelable by hand so it can be passed in an Intent or Bundle.
 */
package com.zendetor.base.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DAppMetadata(
    val walletConnectProjectId: String,
    val name: String,
    val icon: String,
    val url: String,
    val description: String,
    val redirect: String? = null,
    val verifyUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and Creator reads them back in that same order, so
     * adding or moving a field means changing both sides together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(walletConnectProjectId)
        out.writeString(name)
        out.writeString(icon)
        out.writeString(url)
        out.writeString(description)
        out.writeString(redirect)
        out.writeString(verifyUrl)
    }

    @Suppress("unused")
    companion object {
        
        @JvmField
        val CREATOR: Parcelable.Creator<DAppMetadata> = Creator()
    }

    class Creator : Parcelable.Creator<DAppMetadata> {
        /**
         * The first five strings are asserted non-null, so a parcel holding null there throws
         * NullPointerException; redirect and verifyUrl stay nullable.
         */
        override fun createFromParcel(parcel: Parcel) =
            DAppMetadata(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<DAppMetadata?> = arrayOfNulls(size)
    }
}
