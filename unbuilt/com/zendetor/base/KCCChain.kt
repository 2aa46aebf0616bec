/*
 * Pairs a KCC id with the KCC chain name: Mainnet alone is mainnet, while isSupportSwap always
 * returns false.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class KCCChain(override val chainId: KCCChainId) : EvmChain {

    constructor(chainId: String) : this(KCCChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.KCC

    override fun isMainnet(): Boolean {
        return chainId == KCCChainId.Mainnet
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
