package com.zendetor.network

import com.walletconnect.c26

/**
 * Type token so personal_sign params parse as a list of strings.
 */
class PersonalSignParamsToken : c26<List<String>>()
