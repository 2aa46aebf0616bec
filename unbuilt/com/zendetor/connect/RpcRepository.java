/*
 * Sends RPC requests through an RpcApi client that the constructor builds once from
 * NetworkProvider for the given base URL. Each rpc call wraps a method name and a parameter list
 * in an RpcRequest and reuses that client.
 */
package com.zendetor.connect;

import com.alvalix.common.provider.NetworkProvider;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.p2p.solanaj.model.types.RpcRequest;
import org.p2p.solanaj.model.types.RpcResponse;
import org.p2p.solanaj.rpc.RpcApi;

public final class RpcRepository {
    // unused
    private final String url;
    private final RpcApi rpcApi;

    public RpcRepository(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        Object create = NetworkProvider.INSTANCE.createRetrofit(url).create(RpcApi.class);
        Intrinsics.checkNotNullExpressionValue(create, "NetworkProvider.createRe…reate(RpcApi::class.java)");
        this.rpcApi = (RpcApi) create;
    }

    /**
     * Works as a suspending call: the continuation is handed to RpcApi, so the returned Object is
     * either the response or the Kotlin coroutine suspension marker.
     */
    public final Object rpc(String str, List<? extends Object> list, Continuation<? super RpcResponse<String>> continuation) {
        return this.rpcApi.rpc(new RpcRequest(str, list, null, null, 12, null), continuation);
    }
}
