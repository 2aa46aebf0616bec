/*
 * Pairs a Heco id with the Heco chain name: only Mainnet is mainnet, and swapping is never
 * supported.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class HecoChain(override val chainId: HecoChainId) : EvmChain {

    constructor(chainId: String) : this(HecoChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Heco

    override fun isMainnet(): Boolean {
        return chainId == HecoChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
