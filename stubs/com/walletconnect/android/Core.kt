// Stand-in for WalletConnect core's models and params (WalletConnect is not served here): the members
// this code uses.
package com.walletconnect.android

object Core {
    object Model {
        data class AppMetaData(
            val name: String,
            val description: String,
            val url: String,
            val icons: List<String>,
            val redirect: String?
        )

        data class Error(val throwable: Throwable)

        /** A pairing; uri is what the other side scans or receives: wc:<topic>@2?relay-protocol=irn&symKey=<hex>. */
        data class Pairing(val topic: String, val uri: String)
    }

    object Params {
        data class Pair(val pairingUri: String)
    }
}
