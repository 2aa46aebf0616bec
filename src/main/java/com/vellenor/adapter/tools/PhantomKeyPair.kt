/*
 * Holds a curve25519 box key pair as Base58 strings, as generateKeyPair returns it.
 */
package com.vellenor.adapter.tools

data class PhantomKeyPair(
    val publicKey: String, //base58string
    val secretKey: String
)
