package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum ChainName {

    /// Chain of solana network
    Solana("SOL", false, SupportedSwapType.Native),

    /// Chain of ethereum network
    Ethereum("ETH", true, SupportedSwapType.Native),

    /// Chain of Avalanche network
    Avalanche("AVAX", true, SupportedSwapType.Native),

    /// Chain of Polygon network
    Polygon("MATIC", true, SupportedSwapType.Native),

    /// Chain of Moonbeam network
    Moonbeam("GLMR", true, SupportedSwapType.DApp),

    /// Chain of Moonriver network
    Moonriver("MOVR", true, SupportedSwapType.DApp),

    /// Chain of Heco network
    Heco("HT", true, SupportedSwapType.DApp),

    /// Chain of BinanceSmartChain network
    BSC("BNB", false, SupportedSwapType.Native),

    /// Chain of Fantom network
    Fantom("FTM", false, SupportedSwapType.Native),

    /// Chain of Arbitrum network
    Arbitrum("ETH", true, SupportedSwapType.Native),

    /// Chain of Harmony network
    Harmony("ONE", false, SupportedSwapType.DApp),

    /// Chain of Aurora network
    Aurora("ETH", false, SupportedSwapType.DApp),

    /// Chain of Optimism network
    Optimism("ETH", false, SupportedSwapType.Native),

    /// Chain of KCC network
    KCC("KCS", false, SupportedSwapType.DApp),

    /// Chain of PlatON network
    PlatON("LAT", false, SupportedSwapType.DApp),

    /// a.k.a TRON. Chain of TRON network
    Tron("TRX", false, SupportedSwapType.None),

    /// Chain of OKC network
    OKC("OKT", false, SupportedSwapType.DApp),

    /// Chain of ThunderCore network
    ThunderCore("TT", false, SupportedSwapType.DApp),

    /// Chain of Cronos network
    Cronos("CRO", true, SupportedSwapType.DApp),

    /// Chain of Oasis Emerald network
    OasisEmerald("ROSE", false, SupportedSwapType.DApp),

    /// Chain of Gnosis network
    Gnosis("XDAI", true, SupportedSwapType.DApp),

    /// Chain of Celo network
    Celo("CELO", false, SupportedSwapType.DApp),

    /// Chain of Klaytn network
    Klaytn("KLAY", false, SupportedSwapType.DApp),

    /// Chain of Scroll network
    Scroll("TSETH", true, SupportedSwapType.DApp),

    /// Chain of zkSyncV2 network
    zkSyncV2("ETH", true, SupportedSwapType.None),

    /// Chain of Metis network
    Metis("METIS", false, SupportedSwapType.DApp);

    private final String symbol;
    private final boolean evm1559support;
    private final SupportedSwapType swapType;

    ChainName(String symbol, boolean evm1559support, SupportedSwapType swapType) {
        this.symbol = symbol;
        this.evm1559support = evm1559support;
        this.swapType = swapType;
    }

    public final boolean getEvm1559support() {
        return evm1559support;
    }

    /**
     * Ignores this constant and names the globally selected chain instead; chains other than the
     * five listed give an empty string.
     */
    public final String getNetwork() {
        ParticleNetwork particleNetwork = ParticleNetwork.INSTANCE;
        return particleNetwork.getChainInfo().getChainName() == Solana ? "Solana" : (particleNetwork.getChainInfo().getChainName() == Ethereum ? "Ethereum" : (particleNetwork.getChainInfo().getChainName() == BSC ? "Binance Smart Chain" : (particleNetwork.getChainInfo().getChainName() == Avalanche ? "Avalanche" : (particleNetwork.getChainInfo().getChainName() == Polygon ? "Polygon" : ""))));
    }

    public final SupportedSwapType getSwapType() {
        return swapType;
    }

    public final String getSymbol() {
        return symbol;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
