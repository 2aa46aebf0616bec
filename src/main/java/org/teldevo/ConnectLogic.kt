/*
 * Sends a WalletConnect session proposal for the Eth namespace. connectToWallet takes a stored
 * pairing by index or creates a new one, sets a session expiry seven days ahead, gets the required
 * namespaces from getNameSpaceParams and passes it all to SignClient.connect. On success the
 * pairing URI reaches onProposedSequence on the main dispatcher. The pairing-creation and connect
 * error callbacks both call onError and log. Chain ids come from ConnectManager's supported list
 * when it is set, otherwise from ParticleNetwork's current chain.
 */
package org.teldevo

import android.util.Log
import com.alvalix.common.ConnectManager
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.Eth
import com.walletconnect.android.CoreClient
import com.walletconnect.android.internal.common.scope
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

object ConnectLogic {
    /**
     * Returns exactly one entry, keyed by Eth.chain. A non-null supported list wins over the
     * fallback even when it is empty. Each id becomes "<chain>:<id>", so ids 1 and 137 give two
     * chain strings.
     */
    private fun getNameSpaceParams(): Map<String, Sign.Model.Namespace.Proposal> {
        val namespaces = mutableMapOf<String, Sign.Model.Namespace.Proposal>()
        ConnectManager.walletConnectSupportChains?.let { chains ->
            val chainIds = chains.map {
                "${Eth.chain}:${it.id}"
            }
            Eth.apply {
                namespaces[this.chain] = Sign.Model.Namespace.Proposal(
                    chains = chainIds,
                    methods = this.defaultMethods,
                    events = this.defaultEvents
                )
            }
        } ?: run {
            val chainId = ParticleNetwork.getChainId()
            Eth.apply {
                namespaces[this.chain] = Sign.Model.Namespace.Proposal(
                    chains = listOf("${Eth.chain}:${chainId}"),
                    methods = this.defaultMethods,
                    events = this.defaultEvents
                )
            }
        }
        return namespaces
    }

    fun connectToWallet(
        onProposedSequence: ((String) -> Unit) = {},
        onError: (Sign.Model.Error) -> Unit,
        index: Int = -1
    ) {
        // Any index above -1 reads an existing pairing, and an index past the end throws instead
        // of creating a new one.
        val pairing = if (index > -1) {
            CoreClient.Pairing.getPairings()[index]
        } else {
            //create new pairing
            CoreClient.Pairing.create {
                onError.invoke(Sign.Model.Error(it.throwable))
                Log.e("ConnectLogic", String.format("createPairing error: %s", it.throwable.stackTraceToString()))
            } ?: return
        }

        // Unix seconds plus 604800; for example, a current time of 1,000,000 s gives 1,604,800.
        val sessionExpiry =
            (System.currentTimeMillis() / 1000) +
                TimeUnit.SECONDS.convert(7L, TimeUnit.DAYS)

        val optionalParams = mapOf("sessionExpiry" to sessionExpiry.toString())
        val namespaces = getNameSpaceParams()

        val connectParams = Sign.Params.Connect(
            requiredNamespaces = namespaces,
            optionalNamespaces = null,
            properties = optionalParams,
            pairing = pairing
        )
        SignClient.connect(
            connectParams,
            onSuccess = {
                scope.launch(Dispatchers.Main) {
                    onProposedSequence.invoke(pairing.uri)
                }
            },
            onError = {
                onError.invoke(it)
                Log.e("ConnectLogic", String.format("connectToWallet error: %s", it.throwable.stackTraceToString()))
            }
        )
    }

}
