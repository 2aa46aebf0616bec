package com.zendetor.network

import com.walletconnect.bp2
import com.walletconnect.c26

/**
 * Type token that keeps V4 params as a tree, so element 1 may be a string or an object.
 */
class SignTypedDataV4ParamsToken : c26<bp2>()
