/*
 * Chain info for EVM chains; the DefaultImpls helpers supply the shared defaults, chain type "evm"
 * and 18 decimals.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public interface EvmChain extends ChainInfo {
    String getChain();

    int getDecimals();

    final class DefaultImpls {
        public static String getChain(EvmChain chain) {
            return "evm";
        }

        public static int getDecimals(EvmChain chain) {
            return 18;
        }
    }
}
