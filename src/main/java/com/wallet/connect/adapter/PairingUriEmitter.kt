/*
 * Publishes the pairing URI to the adapter's _qrUriModel, suspending until emit returns.
 */
package com.wallet.connect.adapter

internal class PairingUriEmitter(
    private val adapter: BaseWalletConnectAdapter,
    private val pairingUri: String
) {
    suspend fun run() {
        adapter._qrUriModel.emit(pairingUri)
    }
}
