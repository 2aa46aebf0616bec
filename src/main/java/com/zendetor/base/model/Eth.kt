package com.zendetor.base.model

import androidx.annotation.Keep

/**
 * The EVM namespace that WalletConnect sessions are proposed with.
 */
@Keep
object Eth {
    const val chain = "eip155"

    /**
     * Proposes four methods; eth_signTypedData_v1 and _v3, listed in Constants.signerMethods, are
     * not requested.
     */
    val defaultMethods = listOf(
        EVMRpcMethod.ETH_SEND_TRANSACTION.value,
        EVMRpcMethod.ETH_PERSONAL_SIGN.value,
        EVMRpcMethod.ETH_SIGN_TYPE_DATA.value,
        EVMRpcMethod.ETH_SIGN_TYPE_DATA_V4.value,
    )

    val defaultEvents = listOf("chainChanged", "accountsChanged")
}
