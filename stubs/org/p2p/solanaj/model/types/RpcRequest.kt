// Stand-in for the JSON-RPC 2.0 request of the org.p2p.solanaj library (not served), as callers build it:
// method and params, jsonrpc and id defaulted (the overloads let Java callers leave them out too).
package org.p2p.solanaj.model.types

import java.util.UUID

data class RpcRequest @JvmOverloads constructor(
    val method: String,
    val params: List<Any>,
    val jsonrpc: String = "2.0",
    val id: String = UUID.randomUUID().toString(),
)
