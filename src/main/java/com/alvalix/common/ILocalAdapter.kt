package com.alvalix.common

import com.alvalix.common.model.Account

/**
 * Wallets held on the device, created from key material.
 */
interface ILocalAdapter {

    /**
     * Imports wallet from private key
     */
    suspend fun importWalletFromPrivateKey(privateKey: String): Account

    /**
     * Imports wallet from Mnemonic
     */
    suspend fun importWalletFromMnemonic(mnemonic: String): Account

    /**
     * Exports private key from wallet address, null when the wallet holds none for it
     */
    suspend fun exportWalletPrivateKey(address: String): String?

}
