/*
 * Describes one wallet; chain_name is matched by its field name, publicAddress by public_address.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SimpleWallet(
    val chain_name: String,
    @SerializedName("public_address")
    val publicAddress: String,
    val uuid: String,
)
