/*
 * Chain id, held as a string, returned as a WebOutput.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep

@Keep
data class EthChainId(val chainId: String) : WebOutput()
