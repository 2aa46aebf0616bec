/*
 * Describes the Klaytn network as an EvmChain value: the name is fixed, mainnet status follows the
 * id, and swap is never offered.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class KlaytnChain(
    override val chainId: KlaytnChainId,
) : EvmChain {
    constructor(chainId: String) : this(
        KlaytnChainId.valueOf(chainId)
    )

    override val chainName: ChainName get() = ChainName.Klaytn
    override val isMainnet: Boolean get() = chainId == KlaytnChainId.Mainnet
    override val isSupportSwap: Boolean get() = false
}
