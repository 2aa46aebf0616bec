/*
 * Reports success by transaction hash; failures come through the inherited ErrorCallback.
 */
package com.alvalix.common

interface TransactionCallback : ErrorCallback {
    fun onTransaction(transactionHash: String)
}
