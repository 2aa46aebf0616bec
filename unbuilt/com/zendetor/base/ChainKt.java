/*
 * Reports WalletConnect support from ParticleNetwork's current chain info. It is true only when
 * that chain info is an EvmChain and not a TronChain, and the argument is only null-checked.
 */
package com.zendetor.base;

import kotlin.jvm.internal.Intrinsics;

public final class ChainKt {

    public static boolean isSupportWalletConnect(ChainInfo chainInfo) {
        Intrinsics.checkNotNullParameter(chainInfo, "<this>");
        ParticleNetwork particleNetwork = ParticleNetwork.INSTANCE;
        return particleNetwork.getChainInfo() instanceof EvmChain && !(particleNetwork.getChainInfo() instanceof TronChain);
    }
}
