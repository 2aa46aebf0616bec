/*
 * Extension functions report adapter activity to AnalyticsService. activeLoginType maps the
 * adapter's name, matched exactly, to an AnalyticsLoginType. The two public helpers send an
 * AnalyticsBody with that type, ConnectManager's current chainId, the address twice, and a LOGIN
 * or SIGN action. JvmName fixes the Java class name to IConnectAdapterKt.
 */
@file:JvmName("IConnectAdapterKt")

package com.alvalix.common

import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsLoginType
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.analytics.value
import com.zendetor.base.model.AnalyticsBody

/**
 * Several names share a type: Particle and AuthCore give PARTICLE, and SolanaConnect and
 * EVMConnect give PRIVATE_KEY. Any other name, such as "Metamask" with a lowercase m, falls to
 * OTHER.
 */
internal fun IConnectAdapter.activeLoginType(): AnalyticsLoginType {
    return when (this.name) {
        "Particle" -> AnalyticsLoginType.PARTICLE
        "WalletConnect" -> AnalyticsLoginType.WALLETCONNECT
        "MetaMask" -> AnalyticsLoginType.METAMASK
        "Rainbow" -> AnalyticsLoginType.RAINBOW
        "AuthCore" -> AnalyticsLoginType.PARTICLE
        "Trust" -> AnalyticsLoginType.TRUST
        "ImToken" -> AnalyticsLoginType.IM_TOKEN
        "BitKeep" -> AnalyticsLoginType.BIT_KEEP
        "Phantom" -> AnalyticsLoginType.PHANTOM
        "SolanaConnect" -> AnalyticsLoginType.PRIVATE_KEY
        "EVMConnect" -> AnalyticsLoginType.PRIVATE_KEY
        else -> AnalyticsLoginType.OTHER
    }
}

/**
 * Reads ConnectManager.chainId, so ConnectManager.init must already have run.
 */
fun IConnectAdapter.activeConnectSuccess(address: String) {
    AnalyticsService.active(
        AnalyticsBody(
            this.activeLoginType().value(),
            ConnectManager.chainId,
            address,
            address,
            AnalyticsAction.LOGIN.value()
        )
    )
}

fun IConnectAdapter.activeSignSuccess(address: String) {
    AnalyticsService.active(
        AnalyticsBody(
            this.activeLoginType().value(),
            ConnectManager.chainId,
            address,
            address,
            AnalyticsAction.SIGN.value()
        )
    )
}
