/*
 * Wallet account strings returned as a WebOutput.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep

@Keep
data class EthAccounts( val accounts: List<String>) : WebOutput()
