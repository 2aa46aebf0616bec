/*
 * Holds one wallet's chain name, public address and uuid, which Gson maps from snake_case JSON
 * keys.
 */
package com.zendetor.base.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Wallet(
    @SerializedName("chain_name")
    val chainName: String,
    @SerializedName("public_address")
    val publicAddress: String,
    @SerializedName("uuid")
    val uuid: String,
)
