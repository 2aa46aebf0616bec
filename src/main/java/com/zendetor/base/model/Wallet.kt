package com.zendetor.base.model

import androidx.annotation.Keep
import com.walletconnect.f95

@Keep
data class Wallet(
    @f95("chain_name")
    val chainName: String,
    @f95("public_address")
    val publicAddress: String,
    @f95("uuid")
    val uuid: String,
)
