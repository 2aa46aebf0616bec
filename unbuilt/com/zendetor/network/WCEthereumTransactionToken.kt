package com.zendetor.network

import com.zendetor.network.service.model.jsonrpc.WCEthereumTransaction
import com.walletconnect.c26

/**
 * Type token for mapping one JSON element to a transaction.
 */
class WCEthereumTransactionToken : c26<WCEthereumTransaction>()
