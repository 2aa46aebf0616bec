/*
 * Pairs a Harmony id with the Harmony chain name: isMainnet tests for Mainnet, and isSupportSwap
 * returns false regardless of id.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class HarmonyChain(override val chainId: HarmonyChainId) : EvmChain {

    constructor(chainId: String) : this(HarmonyChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Harmony

    override fun isMainnet(): Boolean {
        return chainId == HarmonyChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
