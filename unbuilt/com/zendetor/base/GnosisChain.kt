/*
 * Wraps a Gnosis id with its chain name: Mainnet is the only mainnet, and swaps are unsupported
 * for all ids.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class GnosisChain(override val chainId: GnosisChainId) : EvmChain {

    constructor(chainId: String) : this(GnosisChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Gnosis

    override fun isMainnet(): Boolean {
        return chainId == GnosisChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
