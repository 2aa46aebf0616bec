/*
 * Describes the Moonbeam network as an EvmChain whose mainnet flag is true only for
 * MoonbeamChainId.Mainnet; swap is always reported unsupported.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class MoonbeamChain(
    override val chainId: MoonbeamChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        MoonbeamChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.Moonbeam
    override val isMainnet: Boolean get() = chainId == MoonbeamChainId.Mainnet
    override val isSupportSwap: Boolean get() = false
}
