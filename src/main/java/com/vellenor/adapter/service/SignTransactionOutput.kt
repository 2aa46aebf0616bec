/*
 * Result of signing one transaction, holding that transaction as a string.
 */
package com.vellenor.adapter.service

data class SignTransactionOutput(
    var transaction: String
): PhantomOutput()
