/*
 * Stores the account list as one JSON string in a settings preference under accountKey. Each
 * public method reads the whole list again through getAccounts. Any change writes the whole list
 * back through saveAccounts, wrapped in AccountsInfo. Accounts are matched by their address field.
 */
package com.vellenor.adapter.model

import com.alvalix.common.model.Account
import com.alvalix.common.utils.PrefUtils
import com.zendetor.base.utils.GsonUtils

object AccountDao {
    private const val accountKey = "accountKey"


    private fun getAccounts(): MutableList<AccountInfo> {
        try {
            // If parsing throws or gives null, the caller gets an empty list, so an unreadable
            // stored value counts as no accounts.
            val accounts = GsonUtils.fromJson(PrefUtils.getSettingString(accountKey), AccountsInfo::class.java)
            accounts?.let {
                return it.accounts
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return mutableListOf()
    }

    private fun saveAccounts(accounts: AccountsInfo) {
        PrefUtils.setSettingString(accountKey,GsonUtils.toJson(accounts))
    }


    fun addAccount(accountInfo: AccountInfo){
        // Deleting first keeps at most one entry per address, and the new record goes to the end
        // of the list.
        delAccount(accountInfo.address)
        val accounts = getAccounts()
        accounts.add(accountInfo)
        saveAccounts(AccountsInfo(accounts))
    }

     fun delAccount(address: String){
        val accounts = getAccounts().filter { it -> it.address != address }.toMutableList()
        saveAccounts(AccountsInfo(accounts))
    }

    fun getAccount(publicKey:String): AccountInfo? {
        for (account in getAccounts()) {
            if (account.address == publicKey){
                return account
            }
        }
        return null
    }
    fun getAdapterAccount(): List<Account> {
        val accounts = getAccounts()
        val adapterAccounts: MutableList<Account> = mutableListOf()
        for (account in accounts) {
            // Entries with an empty address are left out of the result.
            if (account.address.isNotEmpty()){
                adapterAccounts.add(Account(account.address))
            }
        }
        return adapterAccounts
    }
}
