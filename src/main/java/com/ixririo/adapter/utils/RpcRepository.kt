/*
 * Wraps a Retrofit RpcApi that NetworkProvider builds for one URL when the repository is
 * constructed. rpc forwards any method with its params, while sendTransaction always sends the
 * method sendTransaction with the Base64 transaction and a default RpcSendTransactionConfig. Both
 * suspend, and the adapter calls them on Dispatchers.IO.
 */
package com.ixririo.adapter.utils

import com.alvalix.common.provider.NetworkProvider
import org.p2p.solanaj.model.types.RpcRequest
import org.p2p.solanaj.model.types.RpcResponse
import org.p2p.solanaj.model.types.RpcSendTransactionConfig
import org.p2p.solanaj.rpc.RpcApi

class RpcRepository(
    private val url: String
) {
    private val rpcApi: RpcApi = NetworkProvider.createRetrofit(
        url,
    ).create(RpcApi::class.java)

    suspend fun rpc(method: String, params: List<Any>) = rpcApi.rpc(
        RpcRequest(
            method = method,
            params = params
        )
    )

    suspend fun sendTransaction(bs64Tx: String) = rpcApi.sendTransaction(
        RpcRequest(
            "sendTransaction",
            listOf(bs64Tx, RpcSendTransactionConfig())
        )
    )
}
