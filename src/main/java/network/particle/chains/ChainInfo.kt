/*
 * Defines the chain constants and two id lookups: getSolanaChain searches the three Solana
 * entries, getEvmChain the rest. Chain kind comes only from the name, so isEvmChain, getEvmChain
 * and the constants agree only while every Solana entry is named SOLANA and every other constant
 * is listed in evmChains. defaultComparator sorts names by String order, which is case-sensitive,
 * so "KCC" precedes "Klaytn" and "OKC" precedes "Oasis". Within one name, ids give the order
 * Arbitrum One (42161), Nova (42170), Goerli (421613).
 */
package network.particle.chains

import androidx.annotation.Keep

/**
 * A chain's data: its id, its name (shared by a mainnet and its testnets), its native currency and
 * an RPC url. Every chain that is not Solana is EVM-compatible here, Tron included.
 */
@Keep
data class ChainInfo(
    val id: Long,
    val name: String,
    val network: String,
    val nativeCurrency: NativeCurrency,
    val rpcUrl: String = "",
) {
    /**
     * Compares the exact name: a ChainInfo built with "solana" or "SOL" counts as EVM.
     */
    val isEvmChain: Boolean
        get() = name != SOLANA

    companion object {
        private const val SOLANA = "Solana"
        /**
         * One NativeCurrency shared by every chain here that pays fees in ETH.
         */
        private val ETH = NativeCurrency("Ether", "ETH", 18)

        /**
         * getEvmChain(101) is null even though 101 names a chain here, since these three sit only
         * in solanaChains.
         */
        val solana = ChainInfo(101, SOLANA, "Mainnet", NativeCurrency("Solana", "SOL", 9), "https://api.mainnet-beta.solana.com")
        val solanaTestnet = ChainInfo(102, SOLANA, "Testnet", NativeCurrency("Solana", "SOL", 9), "https://api.testnet.solana.com")
        val solanaDevnet = ChainInfo(103, SOLANA, "Devnet", NativeCurrency("Solana", "SOL", 9), "https://api.devnet.solana.com")

        val ethereum = ChainInfo(1, "Ethereum", "Mainnet", ETH, "https://cloudflare-eth.com")
        val ethereumGoerli = ChainInfo(5, "Ethereum", "Goerli", ETH)
        val ethereumSepolia = ChainInfo(11155111, "Ethereum", "Sepolia", ETH)
        val polygon = ChainInfo(137, "Polygon", "Mainnet", NativeCurrency("Matic", "MATIC", 18), "https://polygon-rpc.com")
        val polygonMumbai = ChainInfo(80001, "Polygon", "Mumbai", NativeCurrency("Matic", "MATIC", 18))
        val BNBChain = ChainInfo(56, "BSC", "Mainnet", NativeCurrency("BNB", "BNB", 18), "https://bsc-dataseed.binance.org")
        val BNBChainTestnet = ChainInfo(97, "BSC", "Testnet", NativeCurrency("BNB", "BNB", 18))
        val arbitrumOne = ChainInfo(42161, "Arbitrum", "One", ETH, "https://arb1.arbitrum.io/rpc")
        val arbitrumNova = ChainInfo(42170, "Arbitrum", "Nova", ETH, "https://nova.arbitrum.io/rpc")
        val arbitrumGoerli = ChainInfo(421613, "Arbitrum", "Goerli", ETH)
        val optimism = ChainInfo(10, "Optimism", "Mainnet", ETH, "https://mainnet.optimism.io")
        val optimismGoerli = ChainInfo(420, "Optimism", "Goerli", ETH)
        val avalanche = ChainInfo(43114, "Avalanche", "Mainnet", NativeCurrency("AVAX", "AVAX", 18), "https://api.avax.network/ext/bc/C/rpc")
        val avalancheTestnet = ChainInfo(43113, "Avalanche", "Testnet", NativeCurrency("AVAX", "AVAX", 18))
        val base = ChainInfo(8453, "Base", "Mainnet", ETH, "https://mainnet.base.org")
        val baseGoerli = ChainInfo(84531, "Base", "Goerli", ETH)
        val gnosis = ChainInfo(100, "Gnosis", "Mainnet", NativeCurrency("xDai", "XDAI", 18))
        val fantom = ChainInfo(250, "Fantom", "Mainnet", NativeCurrency("Fantom", "FTM", 18))
        val OKTC = ChainInfo(66, "OKC", "Mainnet", NativeCurrency("OKT", "OKT", 18))
        val moonbeam = ChainInfo(1284, "Moonbeam", "Mainnet", NativeCurrency("Glimmer", "GLMR", 18))
        val moonriver = ChainInfo(1285, "Moonriver", "Mainnet", NativeCurrency("Moonriver", "MOVR", 18))
        val aurora = ChainInfo(1313161554, "Aurora", "Mainnet", ETH)
        val polygonzkEVM = ChainInfo(1101, "PolygonZkEVM", "Mainnet", ETH)
        val cronos = ChainInfo(25, "Cronos", "Mainnet", NativeCurrency("Cronos", "CRO", 18))
        val celo = ChainInfo(42220, "Celo", "Mainnet", NativeCurrency("Celo", "CELO", 18))
        val klaytn = ChainInfo(8217, "Klaytn", "Mainnet", NativeCurrency("Klaytn", "KLAY", 18))
        val zkSyncEra = ChainInfo(324, "zkSync", "Mainnet", ETH)
        val mantle = ChainInfo(5000, "Mantle", "Mainnet", NativeCurrency("Mantle", "MNT", 18))
        val harmony = ChainInfo(1666600000, "Harmony", "Mainnet", NativeCurrency("ONE", "ONE", 18))
        val KCC = ChainInfo(321, "KCC", "Mainnet", NativeCurrency("KCS", "KCS", 18))
        val platON = ChainInfo(210425, "PlatON", "Mainnet", NativeCurrency("LAT", "LAT", 18))
        val thunderCore = ChainInfo(108, "ThunderCore", "Mainnet", NativeCurrency("ThunderCore Token", "TT", 18))
        val oasisEmerald = ChainInfo(42262, "OasisEmerald", "Mainnet", NativeCurrency("ROSE", "ROSE", 18))
        val metis = ChainInfo(1088, "Metis", "Mainnet", NativeCurrency("Metis", "METIS", 18))
        val confluxeSpace = ChainInfo(1030, "ConfluxESpace", "Mainnet", NativeCurrency("CFX", "CFX", 18))
        val MAPProtocol = ChainInfo(22776, "MAPProtocol", "Mainnet", NativeCurrency("MAPO", "MAPO", 18))
        val tron = ChainInfo(728126428, "Tron", "Mainnet", NativeCurrency("TRX", "TRX", 6))

        /**
         * Must stay below the constants: companion properties initialize top to bottom, so a list
         * declared above them would capture null entries.
         */
        private val solanaChains = listOf(solana, solanaTestnet, solanaDevnet)
        /**
         * Every EVM constant above is listed here; a newly added one stays invisible to
         * getEvmChain until it is also added to this list.
         */
        private val evmChains = listOf(
            ethereum, ethereumGoerli, ethereumSepolia, polygon, polygonMumbai, BNBChain, BNBChainTestnet,
            arbitrumOne, arbitrumNova, arbitrumGoerli, optimism, optimismGoerli, avalanche, avalancheTestnet,
            base, baseGoerli, gnosis, fantom, OKTC, moonbeam, moonriver, aurora, polygonzkEVM, cronos, celo,
            klaytn, zkSyncEra, mantle, harmony, KCC, platON, thunderCore, oasisEmerald, metis, confluxeSpace,
            MAPProtocol, tron,
        )

        /** By name, then mainnets before their testnets (by id). */
        val defaultComparator: Comparator<ChainInfo> = compareBy<ChainInfo> { it.name }.thenBy { it.id }

        /**
         * Linear search by id. Ids are distinct within each list, so the first match is the only
         * one. Returns null for unknown ids and for Solana ids.
         */
        fun getEvmChain(id: Long): ChainInfo? = evmChains.firstOrNull { it.id == id }

        /**
         * Same search over the three Solana entries only, so getSolanaChain(1) is null.
         */
        fun getSolanaChain(id: Long): ChainInfo? = solanaChains.firstOrNull { it.id == id }
    }
}
