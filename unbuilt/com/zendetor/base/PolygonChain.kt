/*
 * Describes the Polygon network as an EvmChain; swap support mirrors the mainnet check, so only
 * PolygonChainId.Mainnet can swap.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class PolygonChain(
    override val chainId: PolygonChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        PolygonChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.Polygon
    override val isMainnet: Boolean get() = chainId == PolygonChainId.Mainnet
    override val isSupportSwap: Boolean get() = chainId == PolygonChainId.Mainnet
}
