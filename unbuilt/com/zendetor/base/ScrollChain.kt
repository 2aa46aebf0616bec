/*
 * Describes the Scroll network as an EvmChain whose flags ignore the id: isMainnet and
 * isSupportSwap are false for every value.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class ScrollChain(
    override val chainId: ScrollChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        ScrollChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.Scroll
    override val isMainnet: Boolean get() = false
    override val isSupportSwap: Boolean get() = false
}
