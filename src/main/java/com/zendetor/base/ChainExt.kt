/*
 * Declares which chains each wallet feature supports and gives per-chain membership checks over
 * those lists. Every list or map is rebuilt on each call, so each is-property allocates a fresh
 * collection whenever it is read. The swap URL lookup reads the dApp swap map, while the 4337
 * check asks the AA provider instead of a fixed list.
 */
package com.zendetor.base

import network.particle.chains.ChainInfo

/**
 * Null when the chain has no entry in the dApp swap map.
 */
fun ChainInfo.getDAppSwapUrl(): String? {
    return ChainInfo.getSupportedDAppSwapChains()[this]
}

fun ChainInfo.getRpcUrl(): String {
    return rpcUrl
}

/**
 * Returned in defaultComparator order, unlike the other lists, which keep their written order.
 */
fun ChainInfo.Companion.getSupportedBridgeChains(): List<ChainInfo> {
    return listOf(
        ethereum,
        BNBChain,
        polygon,
        gnosis,
        fantom,
        OKTC,
        avalanche,
        arbitrumOne,
        optimism,
        moonbeam,
        moonriver,
        aurora,
        polygonzkEVM,
        base,
    ).sortedWith(defaultComparator)
}

fun ChainInfo.Companion.getSupportedSwapChains(): List<ChainInfo> {
    return listOf(
        solana,
        ethereum,
        avalanche,
        polygon,
        moonbeam,
        moonriver,
        BNBChain,
        fantom,
        arbitrumOne,
        aurora,
        optimism,
        OKTC,
        cronos,
        gnosis,
        celo,
        klaytn,
        zkSyncEra,
        mantle
    )
}

/**
 * A new mutable map is built per call, so a caller that changes it does not affect later lookups.
 */
fun ChainInfo.Companion.getSupportedDAppSwapChains(): Map<ChainInfo, String> {
    val map = mutableMapOf<ChainInfo, String>()
    map[harmony] = "https://harmony.mochiswap.io/swap"
    map[KCC] = "https://kuswap.finance/#/swap"
    map[platON] = "https://dipoleswap.exchange/swap"
    map[thunderCore] = "https://ttswap.space/#/swap"
    map[oasisEmerald] = "https://app.yuzu-swap.com/#/swap"
    map[metis] = "https://netswap.io/#/swap"
    map[arbitrumNova] = "https://arbswap.io/?chainId=42170"
    map[confluxeSpace] = "https://app.swappi.io/#/swap"
    map[MAPProtocol] = "https://swap.hiveswap.io/#/swap"
    return map
}

fun ChainInfo.Companion.getSupportedBuyChains(): List<ChainInfo> {
    return listOf(
        solana,
        ethereum,
        avalanche,
        polygon,
        BNBChain,
        arbitrumOne,
        optimism,
        tron,
        celo,
        zkSyncEra
    )
}

fun ChainInfo.Companion.getSupportedERC437Chains(): List<ChainInfo> {
    return listOf(
        ethereum,
        ethereumGoerli,

        polygon,
        polygonMumbai,

        BNBChain,
        BNBChainTestnet,

        arbitrumOne,
        arbitrumNova,
        arbitrumGoerli,

        optimism,
        optimismGoerli,

        avalanche,
        avalancheTestnet,

        base,
        baseGoerli,
    )
}

/**
 * Compares case-insensitively against the zero address, the all-e address and the word "native",
 * so "NATIVE" or an upper-case hex form also matches.
 */
fun String.isEvmNativeAddress(): Boolean {
    return this.equals("0x0000000000000000000000000000000000000000", true)
            || this.equals("0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee", true)
            || this.equals("native", true)
}

/**
 * False whenever AA mode is off, without querying the AA service; otherwise true if the provider's
 * supported ids include this chain's id.
 */
val ChainInfo.isSupportedERC4337: Boolean
    get() = ParticleNetwork.isAAModeEnable &&
            ParticleNetwork.getAAService().getIAAProvider()
                .supportedChainIds
                .any { this.id == it }

val ChainInfo.isSupportedBridge: Boolean
    get() = this in ChainInfo.getSupportedBridgeChains()

val ChainInfo.isSupportedBuy: Boolean
    get() = this in ChainInfo.getSupportedBuyChains()

val ChainInfo.isSupportedDAppSwap: Boolean
    get() = this in ChainInfo.getSupportedDAppSwapChains()

/**
 * The DID list is built inline here rather than through a companion getter.
 */
val ChainInfo.isSupportedDID: Boolean
    get() = this in listOf(
        ChainInfo.ethereum,
        ChainInfo.polygon,
        ChainInfo.BNBChain,
        ChainInfo.tron,
    )

val ChainInfo.isSupportedSwap: Boolean
    get() = this in ChainInfo.getSupportedSwapChains()

val ChainInfo.isTron: Boolean
    get() {
        // Matches by name, so any chain whose name is "tron" in any letter case counts.
        return this.name.lowercase() == "tron"
    }
