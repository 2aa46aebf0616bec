/*
 * Sends a transaction through the ParticleNetwork AA service, which asks for signatures through a
 * MessageSigner backed by the adapter's signMessage. The signer answers with publicAddress as its
 * EOA and turns each adapter SignCallback result into the service's WebServiceCallback. The
 * service's final result goes to the transaction callback, failures as ConnectError.Custom and
 * success as the returned signature.
 */
package com.wallet.connect.adapter

import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.iaa.MessageSigner

internal class TransactionSender(
    private val transaction: String,
    private val feeMode: FeeMode,
    private val adapter: BaseWalletConnectAdapter,
    private val publicAddress: String,
    private val callback: TransactionCallback
) {
    suspend fun run() {
        val aa = ParticleNetwork.getAAService()
        // Bridges the AA service to the wallet: the service may call signMessage, and chainId is
        // ignored.
        val signer = object : MessageSigner {
            override fun eoaAddress(): String {
                return publicAddress
            }

            override fun signMessage(
                message: String,
                webServiceCallback: WebServiceCallback<SignOutput>,
                chainId: Long?
            ) {
                adapter.signMessage(
                    publicAddress,
                    message,
                    object : SignCallback {
                        override fun onError(error: ConnectError) {
                            // Keeps the ConnectError message and code so the service sees the
                            // wallet's reason.
                            webServiceCallback.failure(ErrorInfo(error.message, error.code))
                        }

                        override fun onSigned(signature: String) {
                            webServiceCallback.success(SignOutput(signature))
                        }
                    }
                )
            }
        }
        aa.quickSendTransaction(
            transaction,
            feeMode,
            signer,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    // Service failures reach the caller with the service's own code and message.
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onTransaction(output.signature!!)
                }
            }
        )
    }
}
