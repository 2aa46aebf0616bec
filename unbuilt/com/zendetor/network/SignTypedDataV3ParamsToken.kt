package com.zendetor.network

import com.walletconnect.c26

/**
 * Type token so V3 typed data params parse as a list of strings.
 */
class SignTypedDataV3ParamsToken : c26<List<String>>()
