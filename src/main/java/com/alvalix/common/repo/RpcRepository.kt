/*
 * Wraps a Retrofit RpcApi built for one URL, so callers can run a named RPC method with positional
 * params.
 */
package com.alvalix.common.repo

import com.alvalix.common.provider.NetworkProvider
import org.p2p.solanaj.model.types.RpcRequest
import org.p2p.solanaj.model.types.RpcResponse
import org.p2p.solanaj.rpc.RpcApi

class RpcRepository(private val url: String) {

    /**
     * Built once when the repository is created and reused by every rpc call.
     */
    private val rpcApi = NetworkProvider.createRetrofit(url).create(RpcApi::class.java)

    suspend fun rpc(method: String, params: List<Any>): RpcResponse<String> =
        rpcApi.rpc(rpcRequest = RpcRequest(method, params))

}
