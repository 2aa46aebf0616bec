/*
 * Rebuilds WebParams from a Parcel in the order that WebParams.writeToParcel used. A flag of 0 in
 * front of loginType, signInput or extParams yields null.
 */
package com.zendetor.network.controller

import android.os.Parcel
import android.os.Parcelable

import com.zendetor.base.model.LoginType
import com.zendetor.network.service.model.SignInput

class WebParamsCreator : Parcelable.Creator<WebParams> {
    override fun createFromParcel(parcel: Parcel): WebParams {
        // valueOf throws on an unknown name, and !! throws if a null string was read.
        val webType = WebType.valueOf(parcel.readString()!!)
        val loginType = if (parcel.readInt() == 0) null else LoginType.valueOf(parcel.readString()!!)
        val signInput: SignInput? = if (parcel.readInt() == 0) null else SignInput.CREATOR.createFromParcel(parcel)
        val extParams: MutableMap<String, String>? = if (parcel.readInt() == 0) null else {
            // Reads size pairs. For example, a size of 2 reads key, value, key, value.
            var size = parcel.readInt()
            mutableMapOf<String, String>().apply {
                while (size != 0) {
                    put(parcel.readString()!!, parcel.readString()!!)
                    size--
                }
            }
        }

        return WebParams(webType, loginType, signInput, extParams)
    }

    override fun newArray(size: Int): Array<WebParams?> = arrayOfNulls(size)
}
