/*
 * Describes the Moonriver network as an EvmChain; equality and hashing come from its single
 * chainId field, and swap is always false.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class MoonriverChain(
    override val chainId: MoonriverChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        MoonriverChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.Moonriver
    override val isMainnet: Boolean get() = chainId == MoonriverChainId.Mainnet
    override val isSupportSwap: Boolean get() = false
}
