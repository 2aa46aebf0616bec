/*
 * Describes the Solana network as a plain ChainInfo rather than an EvmChain, so it supplies its
 * own chain key and decimals.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class SolanaChain(
    override val chainId: SolanaChainId,
) : ChainInfo {
    constructor(chainId: String) : this(
        SolanaChainId.valueOf(chainId)
    )

    override val chain: String get() = "solana"
    override val chainName: ChainName get() = ChainName.Solana
    override val isMainnet: Boolean get() = chainId == SolanaChainId.Mainnet
    override val decimals: Int get() = 9
    /**
     * Allows swap only on SolanaChainId.Mainnet, matching the isMainnet test.
     */
    override val isSupportSwap: Boolean get() = chainId == SolanaChainId.Mainnet
}
