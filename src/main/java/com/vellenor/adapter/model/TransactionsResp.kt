/*
 * Response that holds a list of transactions, each kept as a string.
 */
package com.vellenor.adapter.model

data class TransactionsResp(val transactions: List<String>)
