/*
 * Describes a Celo network by its id: isMainnet checks for Mainnet, while isSupportSwap is false
 * whatever the id.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class CeloChain(override val chainId: CeloChainId) : EvmChain {

    constructor(chainId: String) : this(CeloChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Celo

    override fun isMainnet(): Boolean {
        return chainId == CeloChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
