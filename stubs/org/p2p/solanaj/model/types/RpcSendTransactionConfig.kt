// Stand-in for the sendTransaction options of the org.p2p.solanaj library (not served): callers send the
// transaction in base64 and say so.
package org.p2p.solanaj.model.types

data class RpcSendTransactionConfig(
    val encoding: String = "base64",
)
