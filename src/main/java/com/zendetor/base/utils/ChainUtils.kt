/*
 * Resolves a chain id to ChainInfo by trying EVM chains, then Solana chains, and falls back to the
 * EVM chain with id 1.
 */
package com.zendetor.base.utils

import androidx.annotation.Keep
import network.particle.chains.ChainInfo

@Keep
object ChainUtils {

    private fun getChainInfoByChainId(chainId: Long): ChainInfo {
        return ChainInfo.getEvmChain(chainId) ?: ChainInfo.getSolanaChain(
            chainId
        ) ?: ChainInfo.getEvmChain(1)!!
    }

    fun getChainInfo(chainId: Long):ChainInfo {
        return getChainInfoByChainId(chainId)
    }

}
