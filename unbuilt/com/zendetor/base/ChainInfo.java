package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public interface ChainInfo {
    ChainName getChainName();    // chain's enum value
    IChainId getChainId();       // sub chain's id
    int getDecimals();           // decimals of the chain's base unit
    String getChain();           // chain type text, for instance "evm"
    boolean isSupportSwap();     // whether swap is supported
    boolean isMainnet();         // whether this is a mainnet
}
