/*
 * Stored wallet record: Base58 public key, Base58 secret key, optional mnemonic.
 */
package com.ixririo.adapter.utils

data class CachedAccount(
    val publicKey: String,
    val privateKey: String,
    val mnemonic: String? = null,
)
