// Stand-in for WalletConnect sign's models and params (WalletConnect is not served here): the members
// this code uses.
package com.walletconnect.sign.client

import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient

object Sign {
    sealed class Model {
        data class Error(val throwable: Throwable) : Model()

        object Namespace {
            /** What a dApp asks for under one namespace key (e.g. eip155). */
            data class Proposal(val chains: List<String>, val methods: List<String>, val events: List<String>)

            /** What a wallet grants: accounts are CAIP-10, e.g. eip155:1:0xabc... */
            data class Session(
                val chains: List<String>,
                val accounts: List<String>,
                val methods: List<String>,
                val events: List<String>
            )
        }

        /** A proposal as the wallet delegate is shown it. */
        data class SessionProposal(
            val proposerPublicKey: String,
            val requiredNamespaces: Map<String, Namespace.Proposal>
        ) : Model()

        /** A request as the wallet delegate is shown it; params is the JSON array the dApp sent. */
        data class SessionRequest(
            val topic: String,
            val chainId: String?,
            val id: Long,
            val method: String,
            val params: String
        ) : Model()

        data class ApprovedSession(
            val topic: String,
            val metaData: Core.Model.AppMetaData?,
            val namespaces: Map<String, Namespace.Session>,
            val accounts: List<String>
        ) : Model()

        data class RejectedSession(val topic: String, val reason: String) : Model()

        data class SessionRequestResponse(val topic: String, val method: String, val result: JsonRpcResponse) : Model()

        sealed class JsonRpcResponse : Model() {
            abstract val id: Long

            data class JsonRpcResult(override val id: Long, val result: String) : JsonRpcResponse()

            data class JsonRpcError(override val id: Long, val code: Int, val message: String) : JsonRpcResponse()
        }

        /** redirect is the peer's deep link back to its app, when it gave one. */
        data class Session(val topic: String, val redirect: String?) : Model()
    }

    object Params {
        data class Init(val core: CoreClient)

        data class Connect(
            val requiredNamespaces: Map<String, Model.Namespace.Proposal>,
            val optionalNamespaces: Map<String, Model.Namespace.Proposal>?,
            val properties: Map<String, String>?,
            val pairing: Core.Model.Pairing
        )

        data class Approve(val proposerPublicKey: String, val namespaces: Map<String, Model.Namespace.Session>)

        data class Reject(val proposerPublicKey: String, val reason: String)

        /** params is a JSON array; chainId is CAIP-2, e.g. eip155:1. */
        data class Request(val topic: String, val method: String, val params: String, val chainId: String)
    }
}
