/*
 * Holds the wallets list; `@Keep` stops shrinkers from renaming its fields.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep

@Keep
data class WalletCreateOutput(val wallets: List<Wallet>) : WebOutput()
