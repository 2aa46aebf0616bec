/*
 * Carries the parameters for a web flow of a given WebType, and writes them into a Parcel that
 * WebParamsCreator reads back. Each nullable part is preceded by an int flag (0 for absent, 1 for
 * present), so the writer and the reader must keep the same field order.
 */
package com.zendetor.network.controller

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zendetor.base.model.LoginType
import com.zendetor.network.service.model.SignInput

@Keep
data class WebParams(
    var webType: WebType,
    val loginType: LoginType?,
    var signInput: SignInput?,
    val extParams: MutableMap<String, String>? = hashMapOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebParams> = WebParamsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webType.name)
        if (loginType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(loginType.name)
        }
        // signInput is a var, so it is copied to a local to let the null check smart-cast.
        val signInput = this.signInput
        if (signInput == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            signInput.writeToParcel(parcel, flags)
        }
        if (extParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the pairs so the reader knows how many key and value strings
            // follow. An empty map writes 1 then 0, while null writes only 0.
            parcel.writeInt(extParams.size)
            extParams.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
    }
}
