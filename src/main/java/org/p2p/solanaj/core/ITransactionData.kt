/*
 * Contract for transaction data that serializes itself to a string.
 */
package org.p2p.solanaj.core

interface ITransactionData {
        fun encode(): String
}
