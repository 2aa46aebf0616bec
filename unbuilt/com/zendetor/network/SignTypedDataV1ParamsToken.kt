package com.zendetor.network

import com.walletconnect.c26

/**
 * Type token so V1 typed data params parse as a list of strings.
 */
class SignTypedDataV1ParamsToken : c26<List<String>>()
