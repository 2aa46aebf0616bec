/*
 * Describes an Aurora network by its id: only Mainnet counts as mainnet, and swapping is off for
 * every id.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class AuroraChain(override val chainId: AuroraChainId) : EvmChain {

    constructor(chainId: String) : this(AuroraChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Aurora

    override fun isMainnet(): Boolean {
        return chainId == AuroraChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
