package com.wallet.connect.adapter.model

import com.zendetor.base.model.EVMRpcMethod

/**
 * map turns entries into wire names, e.g. ETH_PERSONAL_SIGN becomes "personal_sign", so these
 * compare with request method strings.
 */
object Constants {
    /** The methods a wallet answers only after its user signs, so the wallet app is opened for them. */
    val signerMethods: List<String> = listOf(
        EVMRpcMethod.ETH_PERSONAL_SIGN,
        EVMRpcMethod.ETH_SIGN_TYPE_DATA,
        EVMRpcMethod.ETH_SIGN_TYPE_DATA_V1,
        EVMRpcMethod.ETH_SIGN_TYPE_DATA_V3,
        EVMRpcMethod.ETH_SIGN_TYPE_DATA_V4,
        EVMRpcMethod.ETH_SEND_TRANSACTION,
    ).map { it.value }
}
