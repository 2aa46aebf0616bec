// Stand-in for WalletConnect's relay connection type (WalletConnect is not served here): MANUAL, the one
// the code uses, leaves the relay closed until CoreClient.relay.connect opens it.
package com.walletconnect.android.relay

/**
 * WalletConnect also defines AUTOMATIC, which this stub lacks.
 */
enum class ConnectionType { MANUAL }
