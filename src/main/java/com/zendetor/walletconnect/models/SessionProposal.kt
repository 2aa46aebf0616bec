/*
 * Holds a session proposal's peer metadata, icons, optional properties and relay settings, and
 * lets it travel through Android Parcels. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must change together.
 * The list and the map are written as a count followed by their entries, and the nullable map also
 * gets a leading 0/1 flag.
 */
package com.zendetor.walletconnect.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.net.URI
import java.util.ArrayList
import java.util.LinkedHashMap

@Keep
data class SessionProposal(
    val pairingTopic: String,
    val name: String,
    val description: String,
    val url: String,
    val icons: List<URI>,
    val redirect: String,
    val properties: Map<String, String>?,
    val proposerPublicKey: String,
    val relayProtocol: String,
    val relayData: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pairingTopic)
        out.writeString(name)
        out.writeString(description)
        out.writeString(url)
        // The count goes first so the reader knows how many entries follow, e.g. two icons give 2
        // and then two serialized URIs.
        out.writeInt(icons.size)
        icons.forEach {
            out.writeSerializable(it)
        }
        out.writeString(redirect)
        // A 0 flag tells the reader that no size or entries follow; an empty map still writes 1
        // and then size 0.
        if (properties == null) {
            out.writeInt(0) // false
        } else {
            out.writeInt(1) // true
            out.writeInt(properties.size)
            for ((key, value) in properties) {
                out.writeString(key)
                out.writeString(value)
            }
        }
        out.writeString(proposerPublicKey)
        out.writeString(relayProtocol)
        out.writeString(relayData)
    }

    companion object CREATOR : Parcelable.Creator<SessionProposal> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SessionProposal {
            // Arguments are read in constructor order, which matches the write order; !! on the
            // required strings throws if a null is read.
            return SessionProposal(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                run {
                    // Mirrors the icon block from writeToParcel: the count, then one Serializable
                    // per icon.
                    val size = parcel.readInt()
                    val list = ArrayList<Any?>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readSerializable())
                    }
                    list as List<URI>
                },
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else {
                    // Reached only when the flag is nonzero; LinkedHashMap keeps the entries in
                    // the order they were written.
                    val length = parcel.readInt()
                    LinkedHashMap<String?, String?>(length).apply {
                        for (i in 0 until length) {
                            put(parcel.readString(), parcel.readString())
                        }
                    } as Map<String, String>
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SessionProposal?> {
            return arrayOfNulls(size)
        }
    }
}
