/*
 * Describes a zkSync V2 network as an EvmChain keyed by a ZkSyncV2ChainId. Only the Mainnet id
 * counts as mainnet, and swap is reported as unsupported.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
data class ZkSyncV2Chain(override val chainId: ZkSyncV2ChainId) : EvmChain {
    constructor(chainId: String) : this(ZkSyncV2ChainId.valueOf(chainId))

    override fun isMainnet(): Boolean {
        return chainId == ZkSyncV2ChainId.Mainnet
    }

    override fun getChainName(): ChainName {
        return ChainName.zkSyncV2
    }

    override fun isSupportSwap(): Boolean {
        return false
    }
}
