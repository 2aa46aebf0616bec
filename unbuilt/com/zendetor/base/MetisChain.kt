/*
 * Describes the Metis network as an EvmChain; the string constructor resolves its id through
 * MetisChainId.valueOf, and swap stays disabled.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class MetisChain(
    override val chainId: MetisChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        MetisChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.Metis
    override val isMainnet: Boolean get() = chainId == MetisChainId.Mainnet
    override val isSupportSwap: Boolean get() = false
}
