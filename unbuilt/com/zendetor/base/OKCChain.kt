/*
 * Describes the OKC network as an EvmChain that is mainnet when the id equals OKCChainId.Mainnet,
 * with swap unavailable on any id.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class OKCChain(
    override val chainId: OKCChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        OKCChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.OKC
    override val isMainnet: Boolean get() = chainId == OKCChainId.Mainnet
    override val isSupportSwap: Boolean get() = false
}
