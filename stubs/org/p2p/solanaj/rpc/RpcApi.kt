// Stand-in for the Retrofit API of the org.p2p.solanaj library (not served): JSON-RPC posts to the base URL.
package org.p2p.solanaj.rpc

import org.p2p.solanaj.model.types.RpcRequest
import org.p2p.solanaj.model.types.RpcResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RpcApi {
    @POST(".")
    suspend fun rpc(@Body rpcRequest: RpcRequest): RpcResponse<String>

    @POST(".")
    suspend fun sendTransaction(@Body rpcRequest: RpcRequest): RpcResponse<String>
}
