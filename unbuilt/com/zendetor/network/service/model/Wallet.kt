/*
 * Wallet record with a chain name, public address and uuid.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep
import sb.c_2

@Keep
data class Wallet(val chain_name: String, @c_2("public_address") val publicAddress: String, val uuid: String)
