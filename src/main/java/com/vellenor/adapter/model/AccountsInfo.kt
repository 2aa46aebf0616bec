/*
 * Wrapper that AccountDao turns into JSON and reads back as the stored account list.
 */
package com.vellenor.adapter.model

data class AccountsInfo(val accounts: MutableList<AccountInfo>)
