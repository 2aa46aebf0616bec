package com.walletconnect;

public interface ProviderSource extends ProviderBase {
    Provider getProvider();
}
