/*
 * Describes the Optimism network as an EvmChain.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class OptimismChain(
    override val chainId: OptimismChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        OptimismChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.Optimism
    override val isMainnet: Boolean get() = chainId == OptimismChainId.Mainnet
    /**
     * Uses the same test as isMainnet, so only OptimismChainId.Mainnet supports swap and every
     * other id reports false.
     */
    override val isSupportSwap: Boolean get() = chainId == OptimismChainId.Mainnet
}
