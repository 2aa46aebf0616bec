/*
 * Describes a Tron network as an EvmChain keyed by a TronChainId. Only the Mainnet id counts as
 * mainnet, amounts use six decimals, and swap is reported as unsupported.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class TronChain(override val chainId: TronChainId) : EvmChain {
    constructor(chainId: String) : this(TronChainId.valueOf(chainId))

    override fun isMainnet(): Boolean {
        return chainId == TronChainId.Mainnet
    }

    override fun getChainName(): ChainName {
        return ChainName.Tron
    }

    override fun getDecimals(): Int {
        return 6
    }

    override fun isSupportSwap(): Boolean {
        return false
    }

    override fun getChain(): String {
        return "evm_trom"
    }
}
