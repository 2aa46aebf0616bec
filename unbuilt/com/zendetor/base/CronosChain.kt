/*
 * Wraps a Cronos id with the Cronos chain name: Mainnet alone is mainnet, and no Cronos id
 * supports swaps.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class CronosChain(override val chainId: CronosChainId) : EvmChain {

    constructor(chainId: String) : this(CronosChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Cronos

    override fun isMainnet(): Boolean {
        return chainId == CronosChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
