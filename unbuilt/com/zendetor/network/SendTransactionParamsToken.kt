package com.zendetor.network

import com.walletconnect.bp2
import com.walletconnect.c26

/**
 * Type token that keeps send transaction params as a tree until element 0 is mapped.
 */
class SendTransactionParamsToken : c26<bp2>()
