/*
 * Wraps an Ethereum id with the Ethereum chain name: only Mainnet is reported as mainnet, and only
 * Mainnet supports swaps.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class EthereumChain(override val chainId: EthereumChainId) : EvmChain {

    /**
     * Builds the chain from the id's name through EthereumChainId.valueOf.
     */
    constructor(chainId: String) : this(EthereumChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Ethereum

    override fun isMainnet(): Boolean {
        return chainId == EthereumChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return chainId == EthereumChainId.Mainnet
    }
}
