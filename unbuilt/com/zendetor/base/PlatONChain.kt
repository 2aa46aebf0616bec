/*
 * Describes the PlatON network as an EvmChain; the name is constant, mainnet status follows the
 * id, and swap is always unsupported.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class PlatONChain(
    override val chainId: PlatONChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        PlatONChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.PlatON
    override val isMainnet: Boolean get() = chainId == PlatONChainId.Mainnet
    override val isSupportSwap: Boolean get() = false
}
