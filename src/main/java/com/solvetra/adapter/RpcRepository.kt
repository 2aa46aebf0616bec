/*
 * Sends JSON-RPC calls to one endpoint through a Retrofit-built RpcApi and returns the raw string
 * response.
 */
package com.solvetra.adapter

import com.alvalix.common.provider.NetworkProvider

import org.p2p.solanaj.model.types.RpcRequest
import org.p2p.solanaj.model.types.RpcResponse
import org.p2p.solanaj.rpc.RpcApi

internal class RpcRepository constructor(private val url: String) {

    private val rpcApi: RpcApi =
        NetworkProvider.createRetrofit(url).create(RpcApi::class.java)

    /**
     * Wraps method and params in an RpcRequest and suspends until the response arrives.
     */
    suspend fun rpc(method: String, params: List<Any>): RpcResponse<String> {
        return rpcApi.rpc(RpcRequest(method, params))
    }

}
