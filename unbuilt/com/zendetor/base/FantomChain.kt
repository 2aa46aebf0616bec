/*
 * Wraps a Fantom id with its chain name, and both isMainnet and isSupportSwap return true for
 * Mainnet and false otherwise.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class FantomChain(override val chainId: FantomChainId) : EvmChain {

    constructor(chainId: String) : this(FantomChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Fantom

    override fun isMainnet(): Boolean {
        return chainId == FantomChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return chainId == FantomChainId.Mainnet
    }
}
