/*
 * Gives Gson the WCEthereumTransaction type for decoding the first send-transaction parameter.
 */
package com.zendetor.network

import com.zendetor.network.service.model.jsonrpc.WCEthereumTransaction
import com.google.gson.reflect.TypeToken

class WCEthereumTransactionToken : TypeToken<WCEthereumTransaction>()
