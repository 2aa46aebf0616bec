package org.teldevo

import com.alvalix.common.ConnectManager
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.Eth
import com.walletconnect.android.CoreClient
import com.walletconnect.android.internal.common.scope
import com.walletconnect.bb1
import com.walletconnect.ft5
import com.walletconnect.sign.client.SignClient
import com.walletconnect.sign.client.a
import com.walletconnect.sign.client.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

object ConnectLogic {
    private fun getNameSpaceParams(): Map<String, a.f.a_2> {
        val namespaces = mutableMapOf<String, a.f.a_2>()
        // Without configured chains, only the current ParticleNetwork chain id is requested.
        ConnectManager.walletConnectSupportChains?.let { chains ->
            val chainsS = chains.map {
                "${Eth.chain}:${it.id}"
            }
            Eth.apply {
                namespaces[this.chain] = a.f.a_2(
                    chains = chainsS,
                    methods = this.defaultMethods,
                    events = this.defaultEvents
                )
            }
        } ?: run {
            val chainId = ParticleNetwork.getChainId()
            Eth.apply {
                namespaces[this.chain] = a.f.a_2(
                    chains = listOf("${Eth.chain}:${chainId}"),
                    methods = this.defaultMethods,
                    events = this.defaultEvents
                )
            }
        }
        return namespaces
    }

    fun connectToWallet(
        index: Int = -1,
        onProposedSequence: ((String) -> Unit) = {},
        onError: (a.d) -> Unit
    ) {
        // A negative index, the default, always creates a new pairing; any other index must be
        // within getPairings() or the lookup throws.
        val pairing = if (index > -1) {
            CoreClient.Pairing.getPairings()[index]
        } else {
            //create new pairing
            CoreClient.Pairing.create {
                onError.invoke(a.d(it.throwable))
                ft5.a.f("ConnectLogic").c("createPairing error: %s", bb1.b(it.throwable))
            }!!
        }

        // Expiry is in Unix seconds, seven days from now; for example 1,700,000,000 + 604,800 =
        // 1,700,604,800.
        val sessionExpiry =
            (System.currentTimeMillis() / 1000) +
                TimeUnit.SECONDS.convert(7L, TimeUnit.DAYS)

        val optionalParams = mapOf("sessionExpiry" to sessionExpiry.toString())
        val namespaces = getNameSpaceParams()

        val connectParams = b.b_2(
            requiredNamespaces = namespaces,
            optionalNamespaces = null,
            properties = optionalParams,
            pairing = pairing
        )
        SignClient.b.connect(
            connectParams,
            onSuccess = {
                scope.launch(Dispatchers.Main) {
                    // The pairing URI is handed over on the main dispatcher, not on the connect
                    // callback's thread.
                    onProposedSequence.invoke(pairing.uri)
                }
            },
            onError = {
                onError.invoke(it)
                ft5.a.f("ConnectLogic").c("connectToWallet error: %s", bb1.b(it.a()))
            }
        )
    }

}
