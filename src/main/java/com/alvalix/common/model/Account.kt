/*
 * Holds a wallet account as an immutable record that Android can pass between components through a
 * Parcel. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * The nullable chainId travels behind an int flag, because a Parcel long cannot hold null.
 */
package com.alvalix.common.model

import android.os.Parcel
import android.os.Parcelable

data class Account(
    val publicAddress: String,
    val name: String?=null,
    val url: String?=null,
    val description: String?=null,
    val icons: List<String>?=null,
    val mnemonic: String?=null,
    val chainId: Long?=null,
) : Parcelable {

    /**
     * Reads a Parcel written by writeToParcel in the same order. The non-null assertion assumes
     * that publicAddress was written first and was not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else parcel.readLong() }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicAddress)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(description)
        parcel.writeStringList(icons)
        parcel.writeString(mnemonic)
        // A flag of 0 means the id is absent. A flag of 1 means a long follows, so an id of 0
        // still round-trips as 0 and not as null.
        if(chainId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(chainId)
        }
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            return Account(parcel)
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }
}
