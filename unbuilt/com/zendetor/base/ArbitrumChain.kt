/*
 * Describes an Arbitrum network by its id: both One and Nova count as mainnet and both allow
 * swaps, while any other id returns false for both.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class ArbitrumChain(override val chainId: ArbitrumChainId) : EvmChain {

    constructor(chainId: String) : this(ArbitrumChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Arbitrum

    override fun isMainnet(): Boolean {
        return chainId == ArbitrumChainId.One || chainId == ArbitrumChainId.Nova
    }

    override fun isSupportSwap(): Boolean {
        return chainId == ArbitrumChainId.One || chainId == ArbitrumChainId.Nova
    }
}
