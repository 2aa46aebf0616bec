/*
 * Keeps Solana wallets as one list of JSON strings under a single preference key, read back into
 * CachedAccount through CachedAccountType. Each call reloads the list, and each write rewrites it
 * whole. Address matching ignores letter case everywhere. The synchronized methods lock on this
 * object, so a save or remove cannot interleave with another synchronized call.
 */
package com.ixririo.adapter.utils

import com.alvalix.common.utils.PrefUtils
import com.zendetor.base.utils.GsonUtils

object AccountStorage {

    private const val solanaWalletsPref = "solana-wallets-storage"

    @Synchronized
    fun saveAccount(publicKey: String, privateKey: String, mnemonic: String? = null) {
        val cachedAccounts = loadAccounts()
        // An address already present is left untouched, so a second save never replaces its key or
        // mnemonic.
        if (cachedAccounts.none { it.publicKey.equals(publicKey, true) }) {
            val newAccount = CachedAccount(publicKey, privateKey, mnemonic)
            val newAccounts = (cachedAccounts.toMutableList() + listOf(newAccount))
            PrefUtils.putList(
                solanaWalletsPref,
                newAccounts.map { GsonUtils.toJson(it) }
            )
        }
    }

    @Synchronized
    fun hasAccount(publicKey: String) =
        loadAccounts().any {
            it.publicKey.equals(publicKey, true)
        }

    /**
     * Not synchronized itself, but reads through loadAccounts, which is.
     */
    fun getAccount(publicKey: String) = loadAccounts().find {
        it.publicKey.equals(publicKey, true)
    }

    @Synchronized
    fun loadAccounts(): List<CachedAccount> {
        // Entries that Gson parses to null are skipped by mapNotNull.
        return PrefUtils.getList(solanaWalletsPref).mapNotNull {
            GsonUtils.getGson().fromJson(
                it,
                CachedAccountType().type
            ) as CachedAccount?
        }
    }

    @Synchronized
    fun removeAccount(publicKey: String): Boolean {
        val accounts = loadAccounts()
        // Only the first match is removed; false means nothing was written.
        val findEntity = accounts.find { it.publicKey.equals(publicKey, true) }
            ?: return false
        val newAccounts = (accounts.toMutableList().also {
            it.remove(findEntity)
        })
        PrefUtils.putList(
            solanaWalletsPref,
            newAccounts.map {
                GsonUtils.toJson(it)
            }
        )
        return true
    }
}
