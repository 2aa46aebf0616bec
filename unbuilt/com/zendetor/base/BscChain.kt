/*
 * Describes a BSC network by its id, reporting mainnet status and swap support as true exactly
 * when the id is Mainnet.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class BscChain(override val chainId: BscChainId) : EvmChain {

    constructor(chainId: String) : this(BscChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.BSC

    override fun isMainnet(): Boolean {
        return chainId == BscChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return chainId == BscChainId.Mainnet
    }
}
