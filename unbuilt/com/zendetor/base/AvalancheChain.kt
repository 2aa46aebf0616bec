/*
 * Describes an Avalanche network by its id: Mainnet is the only id reported as mainnet and the
 * only one that allows swaps.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class AvalancheChain(override val chainId: AvalancheChainId) : EvmChain {

    constructor(chainId: String) : this(AvalancheChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Avalanche

    override fun isMainnet(): Boolean {
        return chainId == AvalancheChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return chainId == AvalancheChainId.Mainnet
    }
}
