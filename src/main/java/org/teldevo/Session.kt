package org.teldevo

import com.zendetor.base.model.AccessList

/**
 * TxData holds both gasPrice and the EIP-1559 fee fields, so one type carries legacy and EIP-1559
 * transactions alike.
 */
object Session {
    /**
     * An EVM transaction as sent to a wallet; fields the sender leaves null are for the wallet to
     * fill in or ignore.
     */
    data class TxData(
        val from: String?,
        val to: String?,
        val nonce: String?,
        val gasPrice: String?,
        val accessList: AccessList? = null,
        val value: String?,
        val data: String?,
        val type: String?,
        val maxPriorityFeePerGas: String?,
        val maxFeePerGas: String?,
        val chainId: String?,
        val gasLimit: String?
    )
}
