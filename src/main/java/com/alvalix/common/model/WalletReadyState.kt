package com.alvalix.common.model

/**
 * Installed: the wallet app is on the device; NotDetected: it is not; Loadable: nothing to install
 * (a web or local wallet); Unsupported: the current chain is not one the adapter serves.
 */
enum class WalletReadyState {
    Installed,
    NotDetected,
    Loadable,
    /**
     * WalletConnectAdapter reports this when ConnectManager.chainType is outside its
     * supportChains.
     */
    Unsupported,
}
