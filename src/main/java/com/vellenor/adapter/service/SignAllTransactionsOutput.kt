/*
 * Result of signing several transactions, with the transactions returned as strings.
 */
package com.vellenor.adapter.service

data class SignAllTransactionsOutput(var transactions: List<String>): PhantomOutput()
