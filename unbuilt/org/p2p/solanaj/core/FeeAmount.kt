/*
 * Fee split into transaction and account-balance parts, with their sum as total.
 */
package org.p2p.solanaj.core

import java.math.BigInteger

data class FeeAmount(
    var transaction: BigInteger = BigInteger.ZERO,
    var accountBalances: BigInteger = BigInteger.ZERO
) {
    val total: BigInteger
        get() = transaction + accountBalances
}
