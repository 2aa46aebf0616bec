/*
 * Describes the Oasis Emerald network as an EvmChain; @Keep stops the class being removed when the
 * code is minified, and swap is off.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class OasisEmeraldChain(
    override val chainId: OasisEmeraldChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        OasisEmeraldChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.OasisEmerald
    override val isMainnet: Boolean get() = chainId == OasisEmeraldChainId.Mainnet
    override val isSupportSwap: Boolean get() = false
}
