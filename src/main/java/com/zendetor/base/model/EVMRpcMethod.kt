/*
 * EVM JSON-RPC method names; value is the wire string that Constants.signerMethods and
 * Eth.defaultMethods collect for wallets.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
enum class EVMRpcMethod(val value: String) {
    ETH_PERSONAL_SIGN("personal_sign"),
    ETH_SIGN_TYPE_DATA("eth_signTypedData"),
    ETH_SIGN_TYPE_DATA_V1("eth_signTypedData_v1"),
    ETH_SIGN_TYPE_DATA_V3("eth_signTypedData_v3"),
    ETH_SIGN_TYPE_DATA_V4("eth_signTypedData_v4"),
    ETH_SEND_TRANSACTION("eth_sendTransaction"),
    ETH_CHAINID("eth_chainId"),
    ETH_ACCOUNTS("eth_accounts"),
    ETH_REQUESTACCOUNTS("eth_requestAccounts"),
}
